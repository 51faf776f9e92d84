/*
 * On a failed address save, closes the progress dialog and, unless the activity is finishing,
 * shows the request error.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class SaveAddressErrorListener implements Response.ErrorListener {

	final MyAddressActivity activity;

	SaveAddressErrorListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		// No error is shown on an activity that is finishing.
		if (!activity.isFinishing()) {
			RequestFactory.showVolleyError(activity, error);
		}
	}
}
