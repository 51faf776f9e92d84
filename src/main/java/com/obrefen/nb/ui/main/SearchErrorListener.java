/*
 * Handles a failed search request by reporting the Volley error through the activity, then hiding
 * the activity's loading view and timeout view and stopping its timer.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

/**
 * Error listener that shows the error and hides the loading views.
 */
class SearchErrorListener implements com.android.volley.Response.ErrorListener {

	final SearchActivity activity;

	SearchErrorListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		RequestFactory.showVolleyError(activity, error);
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.stopTimer();
		// INVISIBLE, unlike the GONE used for the loading layout, keeps the timeout layout's space
		// in the layout.
		activity.timeoutLayout.setVisibility(View.INVISIBLE);
	}
}
