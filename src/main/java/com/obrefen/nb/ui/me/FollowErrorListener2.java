/*
 * Reports a failed follow screen request to the user through the shared Volley error display. The
 * activity serves as the display's context.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class FollowErrorListener2 implements Response.ErrorListener {
    final MyFollowActivity activity;

    FollowErrorListener2(MyFollowActivity myFollowActivity) {
        activity = myFollowActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        RequestFactory.showVolleyError(activity, volleyError);
    }
}
