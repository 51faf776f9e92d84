/*
 * On a failed member list request, hides the loading view, stops the refresh timer and shows the
 * error. currentPage and maxId keep their values.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class MemberListErrorListener implements Response.ErrorListener {
    final ChickenPeopleActivity activity;

    MemberListErrorListener(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopRefreshTimer();
        RequestFactory.showVolleyError(activity, volleyError);
    }
}
