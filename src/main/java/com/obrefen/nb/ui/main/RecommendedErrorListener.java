/*
 * When a recommended-list request fails, ends the pull-to-refresh, hides the loading layout and
 * stops the loading animation, then may show the error.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class RecommendedErrorListener implements Response.ErrorListener {
    final RecommendedFragment fragment;

    RecommendedErrorListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.pullRefreshList.onRefreshComplete();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopLoadingAnimation();
        // The error appears only on the first load and only while the fragment is visible.
        // Clearing isFirstLoad keeps later failures silent while the flag stays false.
        if (fragment.isFirstLoad && fragment.isVisible()) {
            RequestFactory.showVolleyError(fragment.getActivity(), error);
            fragment.isFirstLoad = false;
        }
    }
}
