/*
 * Holds one invitation record parsed from JSON: BaseDTO's fields first, then the creation time,
 * the invite score and the invited user. writeToParcel writes nothing, so no field of this class
 * survives a parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 邀请记录
 * 
 */
public class InviteInfoDTO extends BaseDTO implements Serializable {
	private UserInfoDTO userInfoDTO;
	private String ctime = "0";
	private String invite_score = "";
	
	public void ObjectToModel(JSONObject json) throws Exception{
		super.ObjectToModel(json);
		this.ctime = json.optString("ctime", "0");
		this.invite_score = json.optString("invite_score", "");
		JSONObject user_json = json.optJSONObject("received_user");
		// userInfoDTO is set only when received_user is a JSON object; otherwise it keeps its
		// prior value, null on a new instance.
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

	public UserInfoDTO getUserInfoDTO() {
		return userInfoDTO;
	}

	public void setUserInfoDTO(UserInfoDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getInvite_score() {
		return invite_score;
	}

	public void setInvite_score(String invite_score) {
		this.invite_score = invite_score;
	}
	
}
