/*
 * Handles the server reply that issues IM credentials. On code 200 it copies the returned username
 * and password into the stored user info, saves that info and asks MainActivity to log in with the
 * new credentials.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.LoginParser;
import com.obrefen.nb.utils.PreferenceStore;

import java.io.IOException;

import org.json.JSONObject;

class ImLoginResponseListener implements Response.Listener<JSONObject> {
		final MainActivity activity;

		ImLoginResponseListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			handleImLoginResponse(response);
		}

		public void handleImLoginResponse(JSONObject response) {
			LoginParser parser = new LoginParser();
			parser.parseJsonObject(response);
			switch (parser.getCode()) {
			case 200:
				UserInfoDTO userInfo = PreferenceStore
						.getUserInfo(activity);
				// When no user info is stored, nothing is saved and no login is attempted.
				if (userInfo != null) {
					userInfo.setIm_username(parser.getUsername());
					userInfo.setIm_pass(parser.getPassword());
					try {
						PreferenceStore.saveUserInfo(activity,
								userInfo);
					} catch (IOException e) {
						e.printStackTrace();
					}
					activity.loginIm(userInfo.getIm_username(), userInfo.getIm_pass());
				}
				break;
			default:
				break;
			}
		}
	}
