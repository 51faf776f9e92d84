/*
 * Parses a product request reply into a BaseResponse and takes no action for any code, 200
 * included, so the request leaves the screen untouched.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class NoopResponseListener implements Response.Listener<JSONObject> {

	final ProductActivity activity;

	NoopResponseListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		switch (baseResponse.getCode()) {
		case 200:
			break;
		}
	}
}
