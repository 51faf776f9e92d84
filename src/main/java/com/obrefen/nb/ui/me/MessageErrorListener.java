/*
 * Volley error listener for MyMessageActivity that only hides the loading bar; it shows no message
 * and changes no other state on the activity.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageErrorListener implements Response.ErrorListener {
    final MyMessageActivity activity;

    MessageErrorListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingBar.setVisibility(View.GONE);
    }
}
