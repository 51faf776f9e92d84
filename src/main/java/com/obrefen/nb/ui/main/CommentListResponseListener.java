/*
 * Handles a page of comments for a CommentActivity. It ends the refresh and loading states, parses
 * a CommentListResponse and, on code 200, replaces or appends the comments, stores the total count
 * and advances the page. It then shows the empty view whenever the list is empty.
 */
package com.obrefen.nb.ui.main;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class CommentListResponseListener implements Response.Listener {
    final CommentActivity activity;

    CommentListResponseListener(CommentActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object obj) {
        handleCommentListResponse((JSONObject) obj);
    }

    public void handleCommentListResponse(JSONObject json) {
        Log.i("---getCommentList---", (new StringBuilder()).append(json.toString()).toString());
        activity.commentListView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopTimer();
        CommentListResponse commentListResponse = new CommentListResponse();
        commentListResponse.parseJsonObject(json);
        switch (commentListResponse.getCode()) {
            case 200:
                // needRefresh is set by a pull-to-refresh, so clearing here replaces the old
                // comments instead of appending a duplicate first page.
                if (activity.comments != null && activity.needRefresh)
                    activity.comments.clear();
                // The count comes as a string, and parseInt throws NumberFormatException if it is
                // not numeric.
                activity.commentCount = Integer.parseInt(commentListResponse.getCommentList().getCount());
                List<CommentDTO> list = commentListResponse.getCommentList().getCommentDTOs();
                if (list != null) {
                    activity.comments.addAll(list);
                    // The page moves forward only when a list came back. For example, page 2
                    // becomes 3, so the next load asks for the following page.
                    activity.page = 1 + activity.page;
                    activity.comments.size();
                    activity.commentAdapter.notifyDataSetChanged();
                }
                // The empty view depends on the whole list, not on this page, so an empty later
                // page still shows the earlier comments.
                if (activity.comments.size() == 0)
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                else
                    activity.emptyLayout.setVisibility(View.GONE);
                // Reset so the next load appends instead of clearing.
                activity.needRefresh = false;
                break;
            default:
                if (activity.comments.size() == 0)
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                else
                    activity.emptyLayout.setVisibility(View.GONE);
                break;
        }
    }
}
