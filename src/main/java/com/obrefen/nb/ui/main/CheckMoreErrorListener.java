/*
 * Volley error callback for SearchCheckMoreActivity's search: shows the error through
 * RequestFactory.showVolleyError, hides the loading view, stops the search timer and makes the
 * timeout view invisible.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class CheckMoreErrorListener implements Response.ErrorListener {

	final SearchCheckMoreActivity activity;

	CheckMoreErrorListener(SearchCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		RequestFactory.showVolleyError(activity, arg0);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopSearchTimer();
		activity.timeoutLayout.setVisibility(View.INVISIBLE);
	}
}
