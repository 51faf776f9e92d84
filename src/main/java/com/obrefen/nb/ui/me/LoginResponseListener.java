/*
 * Handles SettingActivity's login reply: on code 200 it writes the returned chat username and
 * password into the saved user info, then starts the chat login with those credentials.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.LoginParser;
import com.obrefen.nb.utils.PreferenceStore;

import java.io.IOException;

import org.json.JSONObject;

 class LoginResponseListener implements Response.Listener {
	final SettingActivity activity;

	LoginResponseListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onResponse(Object response) {
		handleLoginResponse((JSONObject) response);
	}

	public void handleLoginResponse(JSONObject json) {
		LoginParser loginParser = new LoginParser();
		loginParser.parseJsonObject(json);
		switch (loginParser.getCode()) {
		case 200:
			UserInfoDTO userInfo = PreferenceStore
					.getUserInfo(this.activity);
			// When no user is saved, the credentials are not stored, but the chat login below
			// still runs.
			if (userInfo != null) {
				userInfo.setIm_username(loginParser.getUsername());
				userInfo.setIm_pass(loginParser.getPassword());
				try {
					PreferenceStore.saveUserInfo(this.activity,
							userInfo);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			this.activity.loginEasemob(loginParser.getUsername(),
					loginParser.getPassword());
			break;
		default:
			break;
		}
	}
}
