/*
 * Listener for SearchActivity requests whose result is not used. The JSON is parsed into a
 * BaseResponse, but the switch on its code has only an empty default, so no state changes.
 */
package com.obrefen.nb.ui.main;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class NoopResponseListener implements Response.Listener {

	final SearchActivity activity;

	NoopResponseListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject) arg0;
		handleEmptyResponse(response);
	}

	public void handleEmptyResponse(JSONObject response) {
		BaseResponse parser = new BaseResponse();
		parser.parseJsonObject(response);
		switch (parser.getCode()) {
		default:
		}
	}
}
