/*
 * Maps each element of a JSON array response to a PostDTO, in a list rebuilt on every call. Null
 * input gives an empty list; entries that ObjectToModel fails on are kept, partly filled.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.PostDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PostListParser extends BaseResponse{
	
	private List<PostDTO> posts;

	@Override
	protected void onArrayResponse(JSONArray response) {
		super.onArrayResponse(response);
		posts = new ArrayList<PostDTO>();
		if (response !=null){
			for (int i = 0; i < response.length(); i++) {
				PostDTO postDTO = new PostDTO();
				try {
					postDTO.ObjectToModel(response.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				posts.add(postDTO);
			}
		}
	}

	public List<PostDTO> getPosts() {
		return posts;
	}

	public void setPosts(List<PostDTO> posts) {
		this.posts = posts;
	}


	
	

}
