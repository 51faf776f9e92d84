/*
 * Reports a failed product-detail request to the user by passing the activity and the Volley error
 * to RequestFactory.showVolleyError.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ProductDetailErrorListener implements Response.ErrorListener {
	final ProductDetailActivity activity;

	ProductDetailErrorListener(ProductDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		RequestFactory.showVolleyError(activity, error);

	}

}
