/*
 * Volley error callback for SettingActivity that cancels the loading dialog if it is still
 * showing, then reports the error through RequestFactory.showVolleyError.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class SettingErrorListener implements Response.ErrorListener {
	final SettingActivity activity;

	SettingErrorListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.cancel();
		}
		RequestFactory.showVolleyError(this.activity, error);
	}
}
