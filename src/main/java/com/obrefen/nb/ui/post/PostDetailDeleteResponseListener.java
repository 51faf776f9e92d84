/*
 * Processes the server reply to a comment deletion. It cancels the progress dialog, parses the
 * JSON into a BaseResponse, and on code 200 removes the comment at activity.commentPosition from
 * activity.comments. Any other code only shows the server's message.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.obrefen.app.R;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class PostDetailDeleteResponseListener implements com.android.volley.Response.Listener {
    final PostDetailActivity activity;

    PostDetailDeleteResponseListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.cancel();
        }
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(response);
        switch (baseResponse.getCode()) {
            case 200:
                // The removal depends on commentPosition still pointing at the deleted comment;
                // selectedPosition is lowered by one at the same time.
                this.activity.comments.remove(this.activity.commentPosition);
                this.activity.commentAdapter.notifyDataSetChanged();
                this.activity.selectedPosition--;
                Toast.makeText(this.activity, R.string.delete_comment_success, Toast.LENGTH_SHORT).show();
                // The sofa layout appears only when the list is now empty, for example after
                // deleting the only comment.
                if (this.activity.comments.size() == 0) {
                    this.activity.sofaLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.activity.sofaLayout.setVisibility(View.GONE);
                    return;
                }
            default:
                Toast.makeText(this.activity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
