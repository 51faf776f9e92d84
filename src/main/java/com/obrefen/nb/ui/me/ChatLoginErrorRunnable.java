/*
 * Ends a failed chat-login attempt on the owning activity: it dismisses the activity's progress
 * dialog, then shows a short toast of the shared failure text followed by the message given at
 * construction.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.obrefen.app.R;

 class ChatLoginErrorRunnable implements Runnable {
	final ChatLoginCallback2 callback;
	private final String message;

	ChatLoginErrorRunnable(ChatLoginCallback2 callback,
			String message) {
		this.callback = callback;
		this.message = message;
	}

	public void run() {
		this.callback.activity.progressDialog.dismiss();
		Toast.makeText(
				this.callback.activity,
				this.callback.activity.getResources().getString(
						R.string.is_contact_customer_failure_seconed)
						+ this.message, Toast.LENGTH_SHORT).show();
	}
}
