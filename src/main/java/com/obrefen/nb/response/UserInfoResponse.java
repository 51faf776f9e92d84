/*
 * Parses a response object into one UserInfoDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.UserInfoDTO;

import org.json.JSONObject;

public class UserInfoResponse  extends BaseResponse{
	
	
	private UserInfoDTO userInfo;

	/**
	 * userInfo is always replaced with a new object; if parsing throws, the error is printed and
	 * the partly filled object is kept.
	 */
	@Override
	protected void onObjectResponse(JSONObject object) {
		super.onObjectResponse(object);
		userInfo=new UserInfoDTO();
		try {
			userInfo.ObjectToModel(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserInfoDTO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoDTO userInfo) {
		this.userInfo = userInfo;
	}
	
	

}
