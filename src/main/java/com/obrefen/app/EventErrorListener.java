/*
 * Handles a failed event request by closing the activity's loading dialog and then reporting the
 * error through RequestFactory.showVolleyError.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class EventErrorListener implements Response.ErrorListener {
	final EventActivity activity;

	EventErrorListener(EventActivity owner) {
		this.activity = owner;
	}

	public void onErrorResponse(VolleyError error) {
		this.activity.loadingDialog.cancel();
		RequestFactory.showVolleyError(this.activity, error);
	}
}
