/*
 * Volley error callback for the circle edit screen. It dismisses the progress dialog if it is
 * showing, logs the error and lets RequestFactory show it to the user.
 */
package com.obrefen.nb.ui.post;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class CircleInfoErrorListener implements Response.ErrorListener {
    final CircleInfoEditActivity activity;

    CircleInfoErrorListener(CircleInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        Log.i("---volley-error---", volleyError.toString());
        RequestFactory.showVolleyError(activity, volleyError);
    }
}
