/*
 * On a failed Volley request, cancels both of the activity's dialogs, shows the error through
 * RequestFactory and rolls back the page tracking.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class PostDetailErrorListener implements com.android.volley.Response.ErrorListener {
    final PostDetailActivity activity;

    PostDetailErrorListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadingDialog.cancel();
        this.activity.progressDialog.cancel();
        RequestFactory.showVolleyError(this.activity, error);
        // lastRequestedPage drops to one below the current page, so with page 3 it becomes 2.
        this.activity.lastRequestedPage = this.activity.page - 1;
    }
}
