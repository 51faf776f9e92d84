/*
 * Handles the server reply to leaving a circle. It closes the fragment's progress dialog and
 * parses the JSON into a BaseResponse. Only on code 200 does it mark the circle unfollowed, lower
 * the follower count and rebind the header. Any other code changes nothing and shows no message.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

import com.android.volley.Response;

// 退出圈子
class FollowCancelListener implements Response.Listener<JSONObject> {

	final CircleMainFragment_v2 fragment;

	FollowCancelListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleUnfollowResponse(response);
	}

	public void handleUnfollowResponse(JSONObject response) {
		fragment.progressDialog.cancel();
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		switch (baseResponse.getCode()) {
		case 200:// 退出成功
			fragment.circleInfo.setFollowstate(0);
			// The follower count is stored as a string, so it is parsed, reduced by one and
			// written back; "12" becomes "11".
			int fc = Integer.parseInt(fragment.circleInfo.getFollower_count()) - 1;
			fragment.circleInfo.setFollower_count(fc + "");
			fragment.bindCircleInfo();
			Toast.makeText(fragment.getActivity(), baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
