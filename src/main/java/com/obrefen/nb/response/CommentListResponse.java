/*
 * Maps the response's data object as a whole into a CommentListDTO. The DTO is assigned before
 * mapping, so a mapping error leaves it partly filled rather than null.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CommentListDTO;

import org.json.JSONObject;

public class CommentListResponse extends BaseResponse {
	private CommentListDTO commentList;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		try {
			commentList = new CommentListDTO();
			commentList.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CommentListDTO getCommentList() {
		return commentList;
	}

	public void setCommentList(CommentListDTO commentList) {
		this.commentList = commentList;
	}
}
