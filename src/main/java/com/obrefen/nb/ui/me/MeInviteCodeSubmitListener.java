/*
 * Prompt dialog handler that submits the trimmed invite code. Blank input is ignored and the
 * dialog stays open; otherwise the handler hides the keyboard, shows a waiting message in the
 * title and has the fragment send the code.
 */
package com.obrefen.nb.ui.me;

import android.app.Dialog;

import com.obrefen.nb.view.PromptDialog;

class MeInviteCodeSubmitListener implements PromptDialog.OnClickListener {
	final MeFragment owner;
	MeInviteCodeSubmitListener(MeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(Dialog dialog, int which) {
		String input = owner.inviteDialogBuilder.getInput_content().getText().toString().trim();
		if (!input.equals("")) {
			owner.hideKeyboard(owner.inviteDialogBuilder.getInput_content());
			owner.inviteDialogBuilder.getmTitle().setText("正在提交邀请码，请稍等...");
			owner.submitInviteCode(input);
		}
	}
}
