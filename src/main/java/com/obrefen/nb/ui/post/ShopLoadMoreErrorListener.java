/*
 * Handles a failed goods page request: it ends the pull-to-refresh gesture, hides both loading
 * views, stops the refresh timer, shows the Volley error when the fragment is attached and sets
 * the recommendation block's visibility.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ShopLoadMoreErrorListener implements ErrorListener {

    final ShopFragment fragment;

    ShopLoadMoreErrorListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.pullRefreshList.onRefreshComplete();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopRefreshTimer();
        fragment.loadingCircle.setVisibility(View.GONE);

        if (fragment.getActivity() != null) {
            RequestFactory.showVolleyError(fragment.getActivity(), error);
        }

        // The recommendation block stays visible only while cateList still holds categories from
        // an earlier load.
        if (fragment.cateList.size() > 0) {
            fragment.recommendLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.recommendLayout.setVisibility(View.GONE);
        }
    }
}
