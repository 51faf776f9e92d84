/*
 * Volley success callback for chat credentials. On code 200 it stores the returned username and
 * password in the saved user info, then logs into chat with them.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.LoginParser;
import com.obrefen.nb.utils.PreferenceStore;

import java.io.IOException;

import org.json.JSONObject;

class HomePageImLoginListener implements Response.Listener {
	final HomePageActivity activity;

	HomePageImLoginListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final Object arg0) {
		this.handleResponse((JSONObject) arg0);

	}

	public void handleResponse(final JSONObject json) {
		final LoginParser login = new LoginParser();
		login.parseJsonObject(json);
		switch (login.getCode()) {

		case 200:
			UserInfoDTO user = PreferenceStore.getUserInfo(activity);
			// With no saved user, the credentials are dropped and no chat login starts.
			if (user != null) {
				user.setIm_username(login.getUsername());
				user.setIm_pass(login.getPassword());
				try {
					PreferenceStore.saveUserInfo(activity, user);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				// The login still runs if saving fails, because the IOException is only printed
				// and the in-memory values are already set.
				activity.loginIm(user.getIm_username(), user.getIm_pass());
			}

			break;
		default:
			break;
		}

	}

}
