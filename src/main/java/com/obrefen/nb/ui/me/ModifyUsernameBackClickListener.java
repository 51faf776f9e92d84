/*
 * Click handler that hides the soft keyboard and then leaves the username editing screen.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class ModifyUsernameBackClickListener implements View.OnClickListener {
	final ModifyUsernameActivity owner;
	ModifyUsernameBackClickListener(ModifyUsernameActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.hideSoftInput();
		owner.back();
	}
}
