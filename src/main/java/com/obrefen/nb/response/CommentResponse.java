/*
 * Reads the result of a comment action from the data object: a comment count, a comment id and an
 * optional nested "comment_info" object mapped to a CommentDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CommentDTO;

import org.json.JSONObject;

public class CommentResponse extends BaseResponse {
	private int commentCount;
	private String commentId;
	private CommentDTO comment;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		// optString returns numbers as text, so a count of 5 arrives as "5" and parses to 5. A
		// non-numeric value throws here, leaving commentId and comment unset.
		commentCount = Integer.parseInt(data.optString("comment_count", ""));
		commentId = data.optString("comment_id", "");
		// Created before the check, so comment is an empty DTO rather than null when
		// "comment_info" is absent.
		comment = new CommentDTO();
		JSONObject commentJson = data.optJSONObject("comment_info");
		if (commentJson != null) {
			try {
				comment.ObjectToModel(commentJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public CommentDTO getComment() {
		return comment;
	}

	public void setComment(CommentDTO comment) {
		this.comment = comment;
	}
}
