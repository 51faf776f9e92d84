/*
 * Volley error callback for the topic list: it ends the refresh and loading state, then reports
 * the error if the fragment is still attached to an activity.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class AllTopicErrorListener implements Response.ErrorListener {
	final AllTopicFragment_v2 fragment;

	AllTopicErrorListener(final AllTopicFragment_v2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		fragment.listView.onRefreshComplete();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopTimer();
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
			// Marks the failed page as not loaded; for example, a currentPage of 3 leaves
			// loadedPage at 2.
			fragment.loadedPage = fragment.currentPage - 1;
		}
	}

}
