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
		String input = owner.inviteDialog.getInput_content().getText().toString().trim();
		if (!input.equals("")) {
			owner.hideKeyboard(owner.inviteDialog.getInput_content());
			owner.inviteDialog.getmTitle().setText("正在提交邀请码，请稍等...");
			owner.submitInviteCode(input);
		}
	}
}
