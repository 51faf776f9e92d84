/*
 * Error listener for a message screen request that ignores every Volley error, so failures show
 * nothing and change no state.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
    final MyMessageActivity activity;

    EmptyErrorListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
    }
}
