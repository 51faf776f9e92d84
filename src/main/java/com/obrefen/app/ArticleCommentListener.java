/*
 * Volley listener for an article's comment request. It parses the JSON into a comment list
 * response and appends any returned comments to the owning activity's shared comment list. It then
 * refreshes the adapter and shows the best-comment section only when that list holds at least one
 * entry.
 */
package com.obrefen.app;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class ArticleCommentListener implements Response.Listener {
    final ArticleActivity2 activity;

    ArticleCommentListener(ArticleActivity2 owner) {
        activity = owner;
    }

    public void onResponse(Object response) {
        this.handleCommentList((JSONObject) response);
    }

    public void handleCommentList(JSONObject json) {
        Log.i("---getCommentList---", String.valueOf(json.toString()));
        CommentListResponse response = new CommentListResponse();
        response.parseJsonObject(json);
        // Any code other than 200 leaves the list untouched but still recomputes visibility, so
        // comments loaded by earlier pages stay visible after a failed fetch.
        switch (response.getCode()) {
            case 200:
                List<CommentDTO> commentDTOs = response.getCommentList().getCommentDTOs();
                if (commentDTOs != null) {
                    // Comments are appended rather than replaced, so successive pages accumulate;
                    // a null list is skipped.
                    activity.comments.addAll(commentDTOs);
                    activity.comments.size();
                    activity.commentAdapter.notifyDataSetChanged();
                }

                if (activity.comments.size() == 0) {
                    activity.bestCommentLayout.setVisibility(View.GONE);
                } else {
                    activity.bestCommentLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (activity.comments.size() == 0) {
                    activity.bestCommentLayout.setVisibility(View.GONE);
                } else {
                    activity.bestCommentLayout.setVisibility(View.VISIBLE);
                }
        }

    }
}
