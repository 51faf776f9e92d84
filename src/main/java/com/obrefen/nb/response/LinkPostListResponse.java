/*
 * Turns a JSON array response into a list of LinkPostDTO objects exposed by getLinkPosts.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.LinkPostDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LinkPostListResponse extends BaseResponse {
	
	private List<LinkPostDTO> linkPosts;

	/**
	 * The list is rebuilt on every call and left empty for a null array. An element that fails to
	 * parse is still added, partly filled, so list positions match array positions.
	 */
	@Override
	protected void onArrayResponse(JSONArray array) {
		super.onArrayResponse(array);
		linkPosts= new ArrayList<LinkPostDTO>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				LinkPostDTO linkPostDTO = new LinkPostDTO();
				try {
					linkPostDTO.ObjectToModel(array.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				linkPosts.add(linkPostDTO);
			}
		}
	}

	public List<LinkPostDTO> getLinkPosts() {
		return linkPosts;
	}

	public void setLinkPosts(List<LinkPostDTO> linkPosts) {
		this.linkPosts = linkPosts;
	}
	
	
	
}
