/*
 * Handles a click the same way as the cancel listener: the owner's hideSoftInput runs, then back;
 * the clicked view is ignored.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class ModifyAddressDoneClickListener implements View.OnClickListener {
	final ModifyAddressActivity owner;
	ModifyAddressDoneClickListener(ModifyAddressActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.hideSoftInput();
		owner.back();
	}
}
