/*
 * The prompt's button closes the dialog, opens the ticket list and finishes the order page, so
 * Back does not return to it.
 */
package com.obrefen.nb.ui.post;

import android.app.Dialog;
import android.content.Intent;

import com.obrefen.nb.ui.me.MyTicketActivity;
import com.obrefen.nb.view.PromptDialog;

/**
 * 购买成功提示的“查看我的门票”按钮
 */
class TicketButtonListener implements PromptDialog.OnClickListener {

	final SelfOrderActivity activity;

	TicketButtonListener(SelfOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog, int which) {
		// The dialog is dismissed before finish so it is not left on a closing window.
		dialog.dismiss();
		Intent intent = new Intent(activity, MyTicketActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
