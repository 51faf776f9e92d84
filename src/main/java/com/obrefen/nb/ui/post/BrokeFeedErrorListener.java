/*
 * Volley error callback for the feed fragment that stops any running pull-to-refresh and does
 * nothing else.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BrokeFeedErrorListener implements Response.ErrorListener {
	final BrokeMainFragment_v2 fragment;

	BrokeFeedErrorListener(BrokeMainFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        // The list view can be null here, so it is checked before refresh is ended.
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }

        if (fragment.getActivity() == null) {
            return;
        }
	}
}
