/*
 * On a failed product request, cancels the activity's progress dialog and then passes the error to
 * RequestFactory.showVolleyError together with the activity.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ProductErrorListener implements Response.ErrorListener {

	final ProductActivity activity;

	ProductErrorListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.cancel();
		RequestFactory.showVolleyError(activity, error);
	}
}
