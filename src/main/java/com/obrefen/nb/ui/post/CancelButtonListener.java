/*
 * Closes the dialog that was clicked and does nothing else, so the order screen stays as it was.
 */
package com.obrefen.nb.ui.post;

import android.app.Dialog;

import com.obrefen.nb.view.PromptDialog;

/**
 * 付款失败提示的“取消”按钮
 */
class CancelButtonListener implements PromptDialog.OnClickListener {

	final SelfOrderActivity activity;

	CancelButtonListener(SelfOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog, int which) {
		dialog.dismiss();
	}
}
