/*
 * Handles a failed Volley request for the black list screen by clearing every busy indicator on
 * the activity, then reporting the error.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class BlackListErrorListener implements Response.ErrorListener{

    final BlackListActivity activity;

    BlackListErrorListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The indicators are cleared before the error is shown so that a failure does not leave
        // the list stuck refreshing or loading.
        activity.refreshListView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopRefreshTimer();
        activity.progressDialog.cancel();
        RequestFactory.showVolleyError(activity, volleyError);
    }
}
