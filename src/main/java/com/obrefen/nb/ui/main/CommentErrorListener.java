/*
 * Resets a CommentActivity after any failed comment request: it ends the pull-to-refresh and
 * loading states, stops the timer, closes the dialog and shows the error.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class CommentErrorListener implements Response.ErrorListener {
    final CommentActivity activity;

    CommentErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        // These resets run before the error is shown, so the screen never stays in a loading
        // state.
        activity.commentListView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopTimer();
        if (activity.progressDialog != null)
            activity.progressDialog.cancel();
        RequestFactory.showVolleyError(activity, error);
    }
}
