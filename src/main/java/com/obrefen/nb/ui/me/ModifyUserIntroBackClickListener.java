/*
 * Click handler that hides the soft keyboard and then leaves the intro editing screen.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class ModifyUserIntroBackClickListener implements View.OnClickListener {
	final ModifyUserIntroActivity owner;
	ModifyUserIntroBackClickListener(ModifyUserIntroActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.hideSoftInput();
		owner.back();
	}
}
