/*
 * Error callback for post paging requests. It shows the Volley error only while the fragment is
 * attached to an activity. It does not touch the refresh indicator or the loading dialog.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

/**
 * 帖子分页加载出错
 * 
 */
class TopicPostErrorListener2 implements Response.ErrorListener {
	final TopicMainFragment_v2 fragment;
	
	TopicPostErrorListener2 (TopicMainFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
