/*
 * Handles failed Volley requests on the circle-list screen by passing each error to the shared
 * display helper.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class AllCircleErrorListener implements Response.ErrorListener {
    final AllCircleActivity activity;

    AllCircleErrorListener(AllCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The activity is the context the error is shown in.
        RequestFactory.showVolleyError(activity, error);
    }
}
