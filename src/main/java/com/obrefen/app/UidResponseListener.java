/*
 * Handles the user-info reply for UidActivity. On success it marks the user as logged in, stores
 * the user info, may register a push alias, closes the activity and broadcasts LOGIN_ACTION. Any
 * other code, or an exception, only dismisses the progress dialog.
 */
package com.obrefen.app;

import android.content.Intent;

import com.android.volley.Response;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.UserInfoResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class UidResponseListener implements Response.Listener {
	final UidActivity activity;

	UidResponseListener(UidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleLoginResponse((JSONObject) response);
	}

	public void handleLoginResponse(JSONObject result) {
		try {
			UserInfoResponse cr = new UserInfoResponse();
			cr.parseJsonObject(result);
			int code = cr.getCode();

			switch (code) {
			case ApiCodes.SUCCESS:
				// The logged-in flag is set even when the response carries no user info.
				PreferenceStore.setLoggedIn(activity, true);
				UserInfoDTO userInfoDTO = cr.getUserInfo();
				if (userInfoDTO != null) {
					PreferenceStore.saveUserInfo(activity, userInfoDTO);

					// The alias task runs only when the configured site URL differs from the fixed
					// address compared here.
					if (!AppState.siteUrl
							.equals("http://203.0.113.10")) {
						activity.new SetAliasTask().execute();
					}
				}
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.cancel();
				}
				// finish() does not end this method, so the login broadcast below is still sent.
				activity.finish();

				Intent intent = new Intent(YUIApplication.LOGIN_ACTION);
				activity.sendBroadcast(intent);

				break;
			default:
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.cancel();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
		}

	}

}
