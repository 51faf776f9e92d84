/*
 * Volley listener for an event's comments. It appends the parsed comments to the event activity's
 * shared list, refreshes the adapter, and shows the best-comment section only when the list is
 * non-empty. Non-200 codes only recompute that visibility, so earlier comments remain.
 */
package com.obrefen.app;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class EventCommentListener implements Response.Listener {
	final EventActivity activity;

	EventCommentListener(EventActivity owner) {
		this.activity = owner;
	}

	public void onResponse(Object response) {
		this.handleEventComments((JSONObject) response);
	}

	public void handleEventComments(JSONObject json) {
		Log.i("---getCommentList---",
				String.valueOf(json.toString()));
		CommentListResponse response = new CommentListResponse();
		response.parseJsonObject(json);
		switch (response.getCode()) {
		case 200:
			List<CommentDTO> commentDTOs = response.getCommentList().getCommentDTOs();
			if (commentDTOs != null) {
				// Pages accumulate because comments are appended; a null list from the response is
				// skipped.
				this.activity.comments.addAll(commentDTOs);
				this.activity.comments.size();
				this.activity.commentAdapter.notifyDataSetChanged();
			}

			if (this.activity.comments.size() == 0) {
				this.activity.bestCommentLayout.setVisibility(View.GONE);
			} else {
				this.activity.bestCommentLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			if (this.activity.comments.size() == 0) {
				this.activity.bestCommentLayout.setVisibility(View.GONE);
			} else {
				this.activity.bestCommentLayout.setVisibility(View.VISIBLE);
			}
		}

	}
}
