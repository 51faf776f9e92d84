/*
 * The prompt's button closes the dialog, opens the order list and finishes the pay page, so Back
 * does not return to it.
 */
package com.obrefen.nb.ui.post;

import android.app.Dialog;
import android.content.Intent;

import com.obrefen.nb.ui.me.MyOrderActivity;
import com.obrefen.nb.view.PromptDialog;

/**
 * 购买成功提示的“查看我的订单”按钮
 */
class ViewOrderClickListener implements PromptDialog.OnClickListener {

	final PayActivity activity;

	ViewOrderClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog, int which) {
		// The dialog is dismissed before finish so it is not left on a closing window.
		dialog.dismiss();
		Intent intent = new Intent(activity, MyOrderActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
