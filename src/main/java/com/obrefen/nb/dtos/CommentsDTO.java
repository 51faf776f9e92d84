/*
 * Holds a list of CommentDTO objects in hot_comments and has no ObjectToModel of its own. The list
 * is set through setHotComments or by Gson, named in the class comment, which matches the field
 * name hot_comments.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.util.List;

import org.json.JSONObject;

/**
 * 热门评论（Gson 解析）
 */
public class CommentsDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	List<CommentDTO> hot_comments;

	public CommentsDTO() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public List<CommentDTO> getHotComments() {
		return hot_comments;
	}

	public void setHotComments(List<CommentDTO> hot_comments) {
		this.hot_comments = hot_comments;
	}

}
