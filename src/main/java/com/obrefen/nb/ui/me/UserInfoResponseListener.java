/*
 * Parses a user info reply. On code 200 it replaces the fragment's user info with the returned
 * one, saves it to PreferenceStore and redraws the logged-in view.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.obrefen.nb.response.UserInfoResponse;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class UserInfoResponseListener implements Response.Listener<JSONObject> {
	final MeFragment owner;
	UserInfoResponseListener(MeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject result) {
		handleUserInfo(result);
	}
	
	public void handleUserInfo(JSONObject result) {
		try {
			UserInfoResponse resp = new UserInfoResponse();
			resp.parseJsonObject(result);
			switch (resp.getCode()) {
			case 200:
				UserInfoDTO temp = resp.getUserInfo();
				// The update runs only when the fragment already holds user info and the reply
				// carries a user. A reply therefore never switches a fragment with no user info to
				// the logged-in view.
				if (owner.userInfo != null) {
					if (temp != null) {
						owner.userInfo = temp;
						PreferenceStore.saveUserInfo(owner.getActivity(), owner.userInfo);
						owner.showLoggedInState();
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
