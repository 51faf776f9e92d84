/*
 * Handles a click by calling the owning activity's hideSoftInput and then back, in that order.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class ModifyAddressCancelClickListener implements View.OnClickListener {
	final ModifyAddressActivity owner;
	ModifyAddressCancelClickListener(ModifyAddressActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.hideSoftInput();
		owner.back();
	}
}
