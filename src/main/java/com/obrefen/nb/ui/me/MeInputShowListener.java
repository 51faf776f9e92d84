/*
 * Dialog show callback that asks the input method manager to show the keyboard for the invite
 * dialog's input field as an implicit request, once the dialog is on screen.
 */
package com.obrefen.nb.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class MeInputShowListener implements DialogInterface.OnShowListener {
	final MeFragment owner;
	MeInputShowListener(MeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		InputMethodManager inputManager = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(this.owner.inviteDialogBuilder.getInput_content(),
				InputMethodManager.SHOW_IMPLICIT);
	}
}
