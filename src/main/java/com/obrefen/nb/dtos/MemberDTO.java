/*
 * Holds one member entry parsed from JSON: BaseDTO's fields, then id, weiba_id, follower_uid,
 * level and ctime as strings that default to empty, plus a nested UserInfoDTO. writeToParcel
 * writes nothing, so a parcel carries none of these fields.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 成员实体
 */
public class MemberDTO extends BaseDTO  implements Serializable  {
	static final long serialVersionUID = 1L;
	private String id;
	private String weiba_id;
	private String follower_uid;
	private String level;//等级
	private String ctime;
	private UserInfoDTO userInfoDTO;
	
	public void ObjectToModel(JSONObject json) throws Exception{
		// BaseDTO's parsing runs first, and any exception it throws stops this method before the
		// fields below are set.
		super.ObjectToModel(json);
		this.id = json.optString("id", "");
		this.weiba_id = json.optString("weiba_id", "");
		this.follower_uid = json.optString("follower_uid", "");
		this.level = json.optString("level", "");
		this.ctime = json.optString("ctime", "");
		JSONObject userinfo_json = json.optJSONObject("user_info");
		// userInfoDTO is created only when user_info is a JSON object; otherwise it keeps its
		// previous value, null on a new instance.
		if(userinfo_json!= null){
			this.userInfoDTO = new UserInfoDTO();
			this.userInfoDTO.ObjectToModel(userinfo_json);
		}
    } 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWeiba_id() {
		return weiba_id;
	}

	public void setWeiba_id(String weiba_id) {
		this.weiba_id = weiba_id;
	}

	public String getFollower_uid() {
		return follower_uid;
	}

	public void setFollower_uid(String follower_uid) {
		this.follower_uid = follower_uid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public UserInfoDTO getUserInfoDTO() {
		return userInfoDTO;
	}

	public void setUserInfoDTO(UserInfoDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}

	
	
	
}
