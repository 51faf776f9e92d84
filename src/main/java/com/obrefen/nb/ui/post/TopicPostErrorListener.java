/*
 * When a post request fails, ends the pull-to-refresh animation and shows the error. It checks
 * each fragment reference first, because the callback can arrive after the list or the activity is
 * gone.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class TopicPostErrorListener implements Response.ErrorListener {

	final CircleMainFragment_v2 fragment;

	TopicPostErrorListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.refreshList != null) {
			fragment.refreshList.onRefreshComplete();// 关闭刷新
		}
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
