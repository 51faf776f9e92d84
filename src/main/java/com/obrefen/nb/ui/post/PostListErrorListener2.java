/*
 * Ends a failed post-list request for the fragment: stops the loading timer, hides the loading
 * views, closes pull-to-refresh and shows the error text.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class PostListErrorListener2 implements Response.ErrorListener {

	final PostFragment fragment;

	PostListErrorListener2(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.stopTimer();
		fragment.firstPageLoading = false;
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();// 关闭刷新
		// A fragment with no activity has nowhere to show the error, so it is skipped.
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
