/*
 * On a failed search load it reports the error, hides the loading view and stops the timer. It
 * then shows the timeout layout only when circles, topics and users are all empty.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class SearchLoadErrorListener implements com.android.volley.Response.ErrorListener {
	
	final SearchActivity activity;
	
	SearchLoadErrorListener(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		RequestFactory.showVolleyError(activity, error);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopTimer();
		activity.timeoutLayout.setVisibility(View.INVISIBLE);
		// For example, 0 + 0 + 0 shows the timeout layout, while a single loaded topic hides it.
		if ( activity.circleInfos.size() + activity.topics.size() + activity.userInfos.size() > 0 ) {
			activity.timeoutLayout.setVisibility(View.GONE);
		} else {
			activity.timeoutLayout.setVisibility(View.VISIBLE);
		}
	}

}
