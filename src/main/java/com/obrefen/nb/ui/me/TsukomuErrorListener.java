/*
 * Handles a failed request on the Tsukomu screen. It closes the activity's progress dialog if that
 * dialog is showing, then shows the Volley error.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class TsukomuErrorListener implements Response.ErrorListener {
    final MyTsukomuActivity activity;

    TsukomuErrorListener(MyTsukomuActivity myTsukomuActivity) {
        activity = myTsukomuActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        // This check means cancel only runs on a dialog that is currently on screen.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        RequestFactory.showVolleyError(activity, volleyError);
    }
}
