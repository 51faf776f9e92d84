/*
 * Pairs a recommendation text, defaulting to an empty string, with a PostDTO parsed from the
 * link_info object. writeToParcel writes nothing, so neither field travels in a parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 关联帖子实体
 */
public class LinkPostDTO extends BaseDTO  implements Serializable  {
	static final long serialVersionUID = 1L;
	private String recommend;//推荐语
	PostDTO postdto;
	
	public void ObjectToModel(JSONObject json) throws Exception{
		this.recommend = json.optString("recommend", "");
		JSONObject post_info = json.optJSONObject("link_info");
		// postdto stays null, or keeps an earlier value, when link_info is missing or not an
		// object.
		if(post_info != null){
		    postdto = new PostDTO();
		    postdto.ObjectToModel(post_info);
		}
    } 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}


	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public PostDTO getPostdto() {
		return postdto;
	}

	public void setPostdto(PostDTO postdto) {
		this.postdto = postdto;
	}
	
	
}
