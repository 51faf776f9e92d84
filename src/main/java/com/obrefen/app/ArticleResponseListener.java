/*
 * Parses a reply for ArticleActivity2 into a BaseResponse and branches on its status code. Neither
 * the 200 branch nor the default branch takes any action.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ArticleResponseListener implements Response.Listener {
	final ArticleActivity2 activity;

	ArticleResponseListener(ArticleActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// Like the other listeners, it assumes the request delivers a JSONObject.
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		switch (baseResponse.getCode()) {
		case 200: // 成功

			break;

		default:
			break;
		}

	}

}
