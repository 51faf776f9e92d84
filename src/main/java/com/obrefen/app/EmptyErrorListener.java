/*
 * Error listener for product requests that ignores every failure, so the screen stays as it was.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {

	final ProductActivity activity;

	EmptyErrorListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
