/*
 * Volley error listener for MyTicketActivity that tears down every loading indicator (layout,
 * animation and progress dialog) before reporting the error.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class TicketErrorListener implements Response.ErrorListener {
    final MyTicketActivity activity;

    TicketErrorListener(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopLoadingAnimation();
        // The dialog is cancelled only when it exists and is showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        // The error is reported through RequestFactory only while the activity isn't finishing, so
        // nothing appears on a closing screen.
        if (!activity.isFinishing()) {
            RequestFactory.showVolleyError(activity, volleyError);
        }
    }
}
