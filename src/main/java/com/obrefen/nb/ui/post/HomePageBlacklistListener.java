/*
 * Volley success callback for removing a blacklist entry. On code 200 it marks the viewed user as
 * not blacking, rebinds the profile and toasts the server message.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class HomePageBlacklistListener implements Response.Listener {
	final HomePageActivity activity;

	HomePageBlacklistListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final Object arg0) {
		this.handleResponse((JSONObject) arg0);

	}

	public void handleResponse(final JSONObject json) {
		// The dialog is cancelled whatever the result code, so a failed request also ends the
		// wait.
		activity.removeBlacklistDialog.cancel();
		final BaseResponse base = new BaseResponse();
		base.parseJsonObject(json);
		switch (base.getCode()) {
		case 200:// success
			activity.viewedUser.setIsBlacking("0");
			activity.bindUserInfo();
			Toast.makeText(activity, base.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

}
