/*
 * Volley error callback for SettingActivity's login request that shows the error through
 * ErrorToastRunnable on the UI thread, unless the login was already cancelled.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 class ChatLoginErrorListener implements Response.ErrorListener {
	final SettingActivity activity;

	ChatLoginErrorListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		if (this.activity.loggingIn)
			this.activity.runOnUiThread(new ErrorToastRunnable(this, error));
	}
}
