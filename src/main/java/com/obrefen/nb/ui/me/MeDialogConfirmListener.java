/*
 * Prompt dialog button handler that hides the keyboard for the invite dialog's input field and
 * then dismisses the dialog, without reading the input.
 */
package com.obrefen.nb.ui.me;

import android.app.Dialog;

import com.obrefen.nb.view.PromptDialog;

class MeDialogConfirmListener implements PromptDialog.OnClickListener {
	final MeFragment owner;
	MeDialogConfirmListener(MeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(Dialog dialog, int which) {
		owner.hideKeyboard(owner.inviteDialogBuilder.getInput_content());
		dialog.dismiss();
	}
}
