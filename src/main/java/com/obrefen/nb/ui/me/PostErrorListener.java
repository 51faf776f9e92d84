/*
 * Volley error callback for favorite posts. It ends the pull-to-refresh, hides loading and stops
 * the timer, then shows the error through the shared helper.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class PostErrorListener implements Response.ErrorListener{
    final FavoritePostFragment fragment;

    PostErrorListener(FavoritePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.refreshListView.onRefreshComplete();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();
        RequestFactory.showVolleyError(fragment.getActivity(), volleyError);
    }
}
