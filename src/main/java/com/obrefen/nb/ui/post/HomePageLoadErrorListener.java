/*
 * Volley error callback for loading posts: it hides the loading layout and stops the refresh timer
 * before showing the error, so neither keeps running after a failure.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class HomePageLoadErrorListener implements Response.ErrorListener {
	final HomePageActivity activity;

	HomePageLoadErrorListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopRefreshTimer();
		RequestFactory.showVolleyError(activity, error);
	}

}
