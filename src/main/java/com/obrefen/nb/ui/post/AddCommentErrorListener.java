/*
 * Handles a failed comment post on the detail screen: it clears isCommentPosting so another post
 * can start, closes both dialogs, then shows the Volley error.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class AddCommentErrorListener implements Response.ErrorListener {
    final PostDetailActivity activity;
    AddCommentErrorListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.isCommentPosting = false;
        this.activity.loadingDialog.cancel();
        this.activity.progressDialog.cancel();
        RequestFactory.showVolleyError(this.activity, error);
    }
}
