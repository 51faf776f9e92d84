/*
 * Parses a server reply for HomePageActivity as a BaseResponse. Any code other than 200 shows the
 * server's message in a short toast, and success does nothing here.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FollowResponseListener2 implements Response.Listener<JSONObject> {
	final HomePageActivity activity;

	FollowResponseListener2(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final JSONObject response) {
		// the follow state was switched when the button was tapped
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		if (baseResponse.getCode() != 200) {
			Toast.makeText(activity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
