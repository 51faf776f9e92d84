/*
 * Reports a failed message screen request only while a connection attempt is still active. The
 * error display is posted to the UI thread so it can update views.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageVolleyErrorListener implements Response.ErrorListener {
    final MyMessageActivity activity;

    MessageVolleyErrorListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        if (activity.connecting) {
            activity.runOnUiThread(new ConnectErrorRunnable(this, volleyError));
        }
    }
}
