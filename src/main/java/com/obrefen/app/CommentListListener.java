/*
 * Loads the top comments for an ArticleActivity. It logs the raw reply and parses it into a
 * CommentListResponse. On code 200 it appends any returned comments to the activity's shared
 * topComments list and refreshes bestCommentAdapter. Whatever the code, it then shows
 * bestCommentLayout only when topComments is non-empty.
 */
package com.obrefen.app;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class CommentListListener implements Response.Listener {
	final ArticleActivity activity;

	CommentListListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleCommentList((JSONObject) response);
	}

	public void handleCommentList(JSONObject response) {
		// Logs the whole response body at info level.
		Log.i("---getCommentList---", response.toString() + "");
		CommentListResponse commentListResponse = new CommentListResponse();
		commentListResponse.parseJsonObject(response);
		switch (commentListResponse.getCode()) {
		case 200: // 成功
			// Assumes getCommentList() is non-null on a 200 reply; only the inner list is checked.
			List<CommentDTO> commentDTOs = commentListResponse.getCommentList()
					.getCommentDTOs();
			if (commentDTOs != null) {
				// Appends rather than replaces, so entries from earlier calls stay in topComments.
				activity.topComments.addAll(commentDTOs);
				activity.topComments.size();
				activity.bestCommentAdapter.notifyDataSetChanged();
			}
			if (activity.topComments.size() == 0) {
				activity.bestCommentLayout.setVisibility(View.GONE);
			} else {
				activity.bestCommentLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// On failure the existing list still decides visibility, so a failed load hides the
			// section only if nothing was loaded before.
			if (activity.topComments.size() == 0) {
				activity.bestCommentLayout.setVisibility(View.GONE);
			} else {
				activity.bestCommentLayout.setVisibility(View.VISIBLE);
			}
		
			
		}
	}

}
