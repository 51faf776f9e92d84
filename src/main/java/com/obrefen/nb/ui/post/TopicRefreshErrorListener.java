/*
 * Volley error callback for topic refreshes. It stops the pull-to-refresh indicator and cancels
 * the loading dialog before showing the error. The error is shown only while the fragment is
 * attached.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

/**
 * 话题刷新错误
 * 
 */
class TopicRefreshErrorListener implements Response.ErrorListener {
	final TopicMainFragment_v2 fragment;
	
	TopicRefreshErrorListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// 关闭刷新
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.cancel();
		}
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
