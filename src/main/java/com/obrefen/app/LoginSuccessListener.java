/*
 * Parses the server's JSON reply to a login in LoginActivity and branches on its code. Code 200
 * stores the logged-in flag and user info, closes the dialog and the activity, and broadcasts the
 * login events. Any other code shows a failure toast instead.
 */
package com.obrefen.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.UserInfoResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class LoginSuccessListener implements Response.Listener<JSONObject> {

		final LoginActivity activity;

		LoginSuccessListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			handleLoginResponse(response);
		}

		public void handleLoginResponse(JSONObject response) {
			try {
				UserInfoResponse parser = new UserInfoResponse();
				parser.parseJsonObject(response);
				switch (parser.getCode()) {
				case 200:

					// The flag is set even when getUserInfo returns null; only the save and the
					// sync depend on a parsed user.
					PreferenceStore.setLoggedIn(activity, true);
					UserInfoDTO userInfo = parser.getUserInfo();
					if (userInfo != null) {
						// Copies the login type, OAuth token and type_uid held by the activity
						// onto the parsed user before it is persisted.
						userInfo.setType(activity.loginType);
						userInfo.setOauth_token(activity.oauthToken);
						userInfo.setType_uid(activity.typeUid);
						PreferenceStore.saveUserInfo(activity, userInfo);

						// Skips the sync task when siteUrl equals this one fixed address.
						if (!AppState.siteUrl.equals("http://203.0.113.10")) {
							activity.new SyncUserTask().execute();
						}
					}
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.cancel();
					}

					if (!activity.returnToArticle) {
						activity.finish();
					} else {
						Intent intent = new Intent(activity,
								ArticleActivity.class);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}

					// finish() only schedules teardown, so the activity can still send these
					// broadcasts afterwards.
					Intent easemobIntent = new Intent(
							YUIApplication.LOGIN_ACTION);
					activity.sendBroadcast(easemobIntent);

					// 环信登录
					Intent intent = new Intent(
							"callback_receiver_action");
					intent.putExtra("type", "ease_login");
					activity.sendBroadcast(intent);
					break;
				default:
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.cancel();
					}
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
