/*
 * Handles a failed UID login request by logging the error, closing the login progress dialog and
 * reporting the error through RequestFactory.
 */
package com.obrefen.app;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class UidErrorListener implements Response.ErrorListener {
	final UidActivity activity;

	UidErrorListener(UidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Log.i("---volley-error---", error.toString() + "");
		// The dialog is cancelled only if it is showing, which matches the case where
		// LoginClickListener opened it.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		RequestFactory.showVolleyError(activity, error);
	}

}
