/*
 * Handles a failed Volley request for AllTagActivity. It hides the activity's loading layout and
 * stops its timer, then passes the error to RequestFactory so the user is shown it.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class AllTagErrorListener implements com.android.volley.Response.ErrorListener {

    final AllTagActivity activity;

    AllTagErrorListener(AllTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.stopTimer();
        RequestFactory.showVolleyError(this.activity, error);
    }
}
