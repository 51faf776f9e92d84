/*
 * Volley error callback for the flash-buy lists: it ends the pull-to-refresh, hides the loading
 * layout and stops the timer before reporting the error.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class FlashBuyErrorListener implements Response.ErrorListener {
	final FlashBuyActivity activity;

	FlashBuyErrorListener(final FlashBuyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		activity.refreshListView.onRefreshComplete();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopTimer();
		// The view resets above always run, but the error is shown only while the activity is not
		// finishing.
		if (!activity.isFinishing()) {
			RequestFactory.showVolleyError(activity, error);
		}
	}

}
