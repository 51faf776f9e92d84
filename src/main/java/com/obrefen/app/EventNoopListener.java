/*
 * Parses an event JSON reply into a BaseResponse and reads its code. The switch holds only a
 * default branch, so no code changes the activity.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class EventNoopListener implements Response.Listener {
	final EventActivity activity;

	EventNoopListener(EventActivity owner) {
		this.activity = owner;
	}

	public void onResponse(Object response) {
		this.handleEventStatus((JSONObject) response);
	}

	public void handleEventStatus(JSONObject json) {
		BaseResponse response = new BaseResponse();
		response.parseJsonObject(json);
		switch (response.getCode()) {
		default:
		}
	}
}
