/*
 * On a failed Volley request, cancels the progress dialog if it is showing, clears the activity's
 * posting flag, logs the error and shows it through RequestFactory.
 */
package com.obrefen.nb.ui.post;

import android.util.Log;

import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class PostVolleyErrorListener implements com.android.volley.Response.ErrorListener {
    final PostActivity activity;

    PostVolleyErrorListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
        }
        // posting is cleared on every failure, whether or not the dialog was showing.
        this.activity.posting = false;
        Log.i("---volley-error---", volleyError.toString() + "");
        RequestFactory.showVolleyError(this.activity, volleyError);
    }
}
