/*
 * Handles a failed post-detail request by closing the loading and progress dialogs and showing the
 * Volley error; unlike the comment error listener, it leaves isCommentPosting unchanged.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class PostDetailErrorListener2 implements Response.ErrorListener {
    final PostDetailActivity activity;
    PostDetailErrorListener2(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingDialog.cancel();
        activity.progressDialog.cancel();
        RequestFactory.showVolleyError(this.activity, volleyError);
    }
}
