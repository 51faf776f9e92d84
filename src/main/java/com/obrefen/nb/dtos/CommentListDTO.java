/*
 * Parses a page of comments. count is kept as a string, and each object in the list array becomes
 * a CommentDTO, stored in commentDTOs in array order.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentListDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	String count;
	List<CommentDTO> commentDTOs;

	public CommentListDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// count is read from its own key and is not derived from the parsed array, so it need not
		// equal commentDTOs.size().
		this.count = obj.optString("count", "");
		// The list is recreated on each parse and left empty when list is absent. A slot that is
		// not an object throws out of this method.
		this.commentDTOs = new ArrayList<CommentDTO>();
		JSONArray commentDTOsArray = obj.optJSONArray("list");
		if (commentDTOsArray != null) {
			for (int i = 0; i < commentDTOsArray.length(); i++) {
				CommentDTO temp = new CommentDTO();
				temp.ObjectToModel(commentDTOsArray.getJSONObject(i));
				this.commentDTOs.add(temp);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<CommentDTO> getCommentDTOs() {
		return commentDTOs;
	}

	public void setCommentDTOs(List<CommentDTO> commentDTOs) {
		this.commentDTOs = commentDTOs;
	}

}
