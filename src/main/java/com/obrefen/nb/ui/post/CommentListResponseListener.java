/*
 * Parses the comment-list JSON reply and refreshes the hot-comment section of PostDetailActivity.
 * On code 200 the list contents are replaced with the server's comments and the adapter is told to
 * redraw. On any other code the existing list is kept. In both branches the container is hidden
 * when the list is empty and shown otherwise.
 */
package com.obrefen.nb.ui.post;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class CommentListResponseListener implements Response.Listener<JSONObject> {
    final PostDetailActivity activity;
    CommentListResponseListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        Log.i("---getCommentList---", response.toString() + "");
        CommentListResponse resp = new CommentListResponse();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        switch (code) {
            case 200: {
                List<CommentDTO> responseComments = resp.getCommentList().getCommentDTOs();
                // Clearing and then calling addAll keeps the same list instance instead of
                // assigning a new one, so anything holding a reference to hotComments sees the new
                // items.
                if (this.activity.hotComments != null) {
                    this.activity.hotComments.clear();
                    this.activity.hotComments.addAll(responseComments);
                }
                if (activity.hotComments.size() == 0) {
                    this.activity.hotCommentContainer.setVisibility(View.GONE);
                } else {
                    this.activity.hotCommentContainer.setVisibility(View.VISIBLE);
                }
                this.activity.hotCommentAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                // A non-200 code leaves hotComments untouched, so visibility reflects whatever was
                // loaded before.
                if (activity.hotComments.size() == 0) {
                    this.activity.hotCommentContainer.setVisibility(View.GONE);
                } else {
                    this.activity.hotCommentContainer.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
