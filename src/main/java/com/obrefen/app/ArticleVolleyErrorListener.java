/*
 * Handles a failed Volley request for the article screen by dismissing its progress dialog and
 * reporting the error through RequestFactory, unless the activity is finishing.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ArticleVolleyErrorListener implements Response.ErrorListener {
    final ArticleActivity activity;

    ArticleVolleyErrorListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any exception from cancelling the dialog or showing the error is caught and dropped.
        try {
            if (!activity.isFinishing()) {
                activity.progressDialog.cancel();
                RequestFactory.showVolleyError(activity, error);
            }
        } catch (Exception e) {
        }
    }
}
