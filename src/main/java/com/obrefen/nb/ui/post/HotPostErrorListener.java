/*
 * On a failed hot-post request, ends the pull-to-refresh animation when the list view exists. No
 * error is shown and paging fields are left unchanged.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotPostErrorListener implements Response.ErrorListener {
    final BrokeMainFragment_v2 fragment;

    HotPostErrorListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
        }
    }
}
