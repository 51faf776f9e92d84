/*
 * Appends a page of comments from the server reply to the product activity's comment list, then
 * shows or hides the comment section depending on whether that list holds anything. Comments build
 * up across replies, because this code only adds to the list and never clears it.
 */
package com.obrefen.app;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class CommentListListener2 implements Response.Listener<JSONObject> {

	final ProductActivity activity;

	CommentListListener2(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		Log.i("---getCommentList---", response.toString() + "");
		CommentListResponse commentListResponse = new CommentListResponse();
		commentListResponse.parseJsonObject(response);
		switch (commentListResponse.getCode()) {
		case 200:
			List<CommentDTO> commentDTOs = commentListResponse
					.getCommentList().getCommentDTOs();
			// A 200 reply without a comment array adds nothing but still updates the section's
			// visibility.
			if (commentDTOs != null) {
				activity.commentList.addAll(commentDTOs);
				activity.commentList.size();
				activity.commentAdapter.notifyDataSetChanged();
			}
			if (activity.commentList.size() == 0) {
				activity.bestCommentLayout.setVisibility(View.GONE);
			} else {
				activity.bestCommentLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// A failed reply still shows comments kept from earlier replies.
			if (activity.commentList.size() == 0) {
				activity.bestCommentLayout.setVisibility(View.GONE);
			} else {
				activity.bestCommentLayout.setVisibility(View.VISIBLE);
			}

			break;
		}
	}
}
