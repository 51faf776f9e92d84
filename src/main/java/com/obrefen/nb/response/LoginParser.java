/*
 * Reads the username and password strings from a login response object after the base handling
 * runs. Either field is "" when its key is missing, and both hold the last parsed values until set
 * again.
 */
package com.obrefen.nb.response;

import org.json.JSONObject;

public class LoginParser extends BaseResponse {

	private String username;
	private String password;
	
	@Override
	protected void onObjectResponse(JSONObject response) {
		super.onObjectResponse(response);
		username = response.optString("username", "");
		password = response.optString("password", "");
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	

}
