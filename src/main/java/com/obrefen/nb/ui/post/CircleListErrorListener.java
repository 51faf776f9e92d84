/*
 * On a failed circle list request, ends the pull-to-refresh and the loading view and stops the
 * loading timer. While the fragment is attached to an activity, it also reports the error and
 * steps lastRequestedPage back.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class CircleListErrorListener implements Response.ErrorListener {
    final CircleListFragment fragment;

    CircleListErrorListener(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.refreshList.onRefreshComplete();
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.stopTimer();
        // A detached fragment has no activity to show errors in, so only the view resets above
        // run.
        if (this.fragment.getActivity() != null) {
            RequestFactory.showVolleyError(this.fragment.getActivity(), volleyError);
            // The timeout view appears only when nothing is listed, so pages already loaded stay
            // visible after a failed load.
            if (this.fragment.circleList.size() > 0) {
                this.fragment.timeoutLayout.setVisibility(View.GONE);
            } else {
                this.fragment.timeoutLayout.setVisibility(View.VISIBLE);
            }
            // For example, with page at 3 this leaves lastRequestedPage at 2.
            this.fragment.lastRequestedPage = this.fragment.page - 1;
        }
    }
}
