/*
 * Handles the server reply to joining a circle. It closes the progress dialog if one exists and
 * parses the reply. On code 200 it sets followstate to 1, adds one to the follower count, rebinds
 * the circle info and toasts the server message.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener<JSONObject> {

	final CircleMainFragment_v2 fragment;

	FollowResponseListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleFollowResponse(response);
	}

	public void handleFollowResponse(JSONObject response) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.cancel();
		}
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		switch (baseResponse.getCode()) {
		case 200:// 加入成功
			fragment.circleInfo.setFollowstate(1);
			// The string count is parsed and raised by one, so "12" is stored back as "13".
			int fc = Integer.parseInt(fragment.circleInfo.getFollower_count()) + 1;
			fragment.circleInfo.setFollower_count(fc + "");
			fragment.bindCircleInfo();
			Toast.makeText(fragment.getActivity(), baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
