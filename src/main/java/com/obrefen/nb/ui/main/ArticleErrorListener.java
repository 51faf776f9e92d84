/*
 * Handles a failed article request for ArticleFragment. It ends the pull refresh, hides the
 * loading overlay and stops its animation timer. The error is shown only while the fragment is
 * still attached to an activity.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ArticleErrorListener implements Response.ErrorListener {

	final ArticleFragment fragment;

	ArticleErrorListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.refreshListView.onRefreshComplete();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopTimer();
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
