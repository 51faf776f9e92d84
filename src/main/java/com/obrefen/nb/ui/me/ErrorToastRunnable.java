/*
 * Reports a failed Volley request on the listener's activity: it dismisses the progress dialog,
 * then shows a short toast of the shared failure text followed by the error's message.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obrefen.app.R;

class ErrorToastRunnable implements Runnable {
	final ChatLoginErrorListener listener;
	private final VolleyError error;

	ErrorToastRunnable(ChatLoginErrorListener listener,
			VolleyError error) {
		this.listener = listener;
		this.error = error;
	}

	public void run() {
		this.listener.activity.progressDialog.dismiss();
		Toast.makeText(
				this.listener.activity,
				this.listener.activity.getResources().getString(
						R.string.is_contact_customer_failure_seconed)
						+ this.error.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
