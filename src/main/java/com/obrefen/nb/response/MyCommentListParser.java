/*
 * Builds a fresh list of MyCommentDTO from a JSON array response after the base handling. A null
 * array leaves the list empty, and each element is added even when ObjectToModel throws, so the
 * size matches the array.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.MyCommentDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyCommentListParser extends BaseResponse {

	private List<MyCommentDTO> comments;

	@Override
	protected void onArrayResponse(JSONArray response) {
		super.onArrayResponse(response);
		comments = new ArrayList<MyCommentDTO>();
		if (response !=null){
			for (int i = 0; i < response.length(); i++) {
				MyCommentDTO mCommentDTO = new MyCommentDTO();
				try {
					mCommentDTO.ObjectToModel(response.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				comments.add(mCommentDTO);
			}
		}
	}

	public List<MyCommentDTO> getComments() {
		return comments;
	}

	public void setComments(List<MyCommentDTO> comments) {
		this.comments = comments;
	}

}
