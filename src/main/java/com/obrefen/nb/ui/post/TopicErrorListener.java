/*
 * Volley error callback for topic list searches. It first stops the pull-to-refresh indicator and
 * then reports the error to the user.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

/**
 * 圈子列表搜索错误
 * 
 */
class TopicErrorListener implements Response.ErrorListener {
	final TopicMainFragment_v2 fragment;
	
	TopicErrorListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// 关闭刷新
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		// getActivity() is null once the fragment is detached. In that case the error message is
		// skipped, but the refresh indicator is still stopped.
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
