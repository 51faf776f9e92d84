/*
 * Fills a single PostDTO from the whole response object; if ObjectToModel fails, the error is
 * logged and the new, partly filled PostDTO stays in place.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.PostDTO;

import org.json.JSONObject;

public class PostParser extends BaseResponse {
	private PostDTO post;

	@Override
	protected void onObjectResponse(JSONObject response) {
		super.onObjectResponse(response);
		post = new PostDTO();
		try {
			post.ObjectToModel(response);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PostDTO getPost() {
		return post;
	}

	public void setPost(PostDTO post) {
		this.post = post;
	}

}
