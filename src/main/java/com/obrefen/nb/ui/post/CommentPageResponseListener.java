/*
 * Handles a page of post comments for PostDetailActivity and closes the loading dialog first on
 * every reply. On code 200 it appends the page, advances the page counter, records the last
 * comment's reply id in defaultSort and toggles the empty-state sofa layout. Code 2005 only
 * toggles that layout. Other codes do nothing beyond closing the dialog.
 */
package com.obrefen.nb.ui.post;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class CommentPageResponseListener implements Response.Listener<JSONObject> {
    final PostDetailActivity activity;
    CommentPageResponseListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        Log.i("---getCommentList---", response.toString() + "");
        CommentListResponse resp = new CommentListResponse();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        activity.loadingDialog.cancel();
        switch (code) {
            case 200: {
                // The list is cleared only while hasMore is true, and hasMore is set false at the
                // end of every 200 reply. The first successful reply therefore replaces the list,
                // and later ones append unless the caller sets hasMore again.
                if (activity.comments != null && activity.hasMore) {
                    activity.comments.clear();
                }
                List<CommentDTO> responseComments = resp.getCommentList().getCommentDTOs();
                if (responseComments != null) {
                    activity.comments.addAll(responseComments);
                    // page grows by one for each page that arrives with a non-null list, for
                    // example from 1 to 2 after the first load.
                    this.activity.page += 1;
                    int currentSize = activity.comments.size();
                    activity.commentAdapter.notifyDataSetChanged();
                }

                int commentCount = activity.comments.size();
                if (activity.comments != null && activity.comments.size() > 0) {
                    int lastIndex = activity.comments.size() - 1;
                    CommentDTO last = activity.comments.get(lastIndex);
                    // defaultSort takes the reply id of the last item, which after appending is
                    // the last comment loaded.
                    activity.defaultSort = last.getReply_id();
                }
                if (activity.comments.size() == 0) {
                    activity.sofaLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.sofaLayout.setVisibility(View.GONE);
                }
                activity.hasMore = false;
                break;
            }
            case 2005:
                if (activity.comments.size() == 0) {
                    activity.sofaLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.sofaLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
