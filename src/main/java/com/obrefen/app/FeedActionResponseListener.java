/*
 * Parses a JSON reply for the article activity into a BaseResponse and reads its code. The lone
 * default branch means no code changes the activity.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FeedActionResponseListener implements Response.Listener {
	final ArticleActivity activity;

	FeedActionResponseListener(ArticleActivity owner) {
		this.activity = owner;
	}

	public void onResponse(Object response) {
		this.handleArticleStatus((JSONObject) response);
	}

	public void handleArticleStatus(JSONObject json) {
		BaseResponse response = new BaseResponse();
		response.parseJsonObject(json);
		switch (response.getCode()) {
		default:
		}
	}
}
