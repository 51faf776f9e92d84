/*
 * Holds one user-ranking row parsed from JSON: BaseDTO's fields, then score, post count and invite
 * count as strings defaulting to empty, plus the ranked user from user_info. writeToParcel writes
 * nothing, so a parcel carries none of these fields.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户排行
 * 
 */
public class RankDTO extends BaseDTO implements Serializable {
	static final long serialVersionUID = 1L;
	private String score;//积分
	private UserInfoDTO userInfoDTO;
	private String post_totalnum;//发帖数
	private String invite_totalnum;//邀请数
	
	public void ObjectToModel(JSONObject json) throws Exception{
		super.ObjectToModel(json);
		// Counts stay strings; callers that need numbers must parse them and handle an empty
		// value.
		this.score = json.optString("score", "");
		this.post_totalnum = json.optString("post_totalnum", "");
		this.invite_totalnum = json.optString("invite_totalnum", "");
		JSONObject user_json = json.optJSONObject("user_info");
		// userInfoDTO stays null on a fresh instance when user_info is missing.
		if(user_json != null){
			this.userInfoDTO = new UserInfoDTO();
			this.userInfoDTO.ObjectToModel(user_json);
		}
    } 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
									
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public UserInfoDTO getUserInfoDTO() {
		return userInfoDTO;
	}

	public void setUserInfoDTO(UserInfoDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}

	public String getPost_totalnum() {
		return post_totalnum;
	}

	public void setPost_totalnum(String post_totalnum) {
		this.post_totalnum = post_totalnum;
	}

	public String getInvite_totalnum() {
		return invite_totalnum;
	}

	public void setInvite_totalnum(String invite_totalnum) {
		this.invite_totalnum = invite_totalnum;
	}

	
	
}
