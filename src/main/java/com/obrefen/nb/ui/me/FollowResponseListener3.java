/*
 * Handles the server reply to a follow or unfollow request from NewFriendActivity: it closes the
 * progress dialog, and on code 200 flips the following flag on the activity's userInfo, adjusts
 * the follower count and refreshes the list.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

 class FollowResponseListener3 implements Response.Listener {
	final NewFriendActivity activity;

	FollowResponseListener3(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void onResponse(Object response) {
		handleFollowResponse((JSONObject) response);
	}

	public void handleFollowResponse(JSONObject json) {
		// The dialog is closed before the code is checked, so it also closes when the request
		// fails.
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing()))
			this.activity.progressDialog.cancel();
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(json);
		switch (baseResponse.getCode()) {
		case 200:
			// The local state is toggled, not read from the reply: following 1 with 10 followers
			// becomes 0 with 9, and 0 with 10 becomes 1 with 11.
			if (this.activity.userInfo.getFollowing() == 1) {
				this.activity.userInfo.setFollowing(0);
				this.activity.userInfo.setFollower_count(this.activity.userInfo
						.getFollower_count() - 1);
			} else {
				this.activity.userInfo.setFollowing(1);
				this.activity.userInfo.setFollower_count(this.activity.userInfo
						.getFollower_count() + 1);
			}
			this.activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
