/*
 * Dialog cancel handler that clears imLoginPending, so the chat login callbacks ignore results
 * that arrive after the user backs out.
 */
package com.obrefen.nb.ui.post;

import android.content.DialogInterface;

class HomePageCancelListener implements DialogInterface.OnCancelListener {
	final HomePageActivity activity;

	HomePageCancelListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.imLoginPending = false;
	}

}
