/*
 * Listener for SearchActivity requests whose only visible effect is a toast. On code 200 it shows
 * the message parsed into BaseResponse; any other code is ignored and gives no feedback.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ToastResponseListener implements Response.Listener {

	final SearchActivity activity;

	ToastResponseListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject) arg0;
		handleToastResponse(response);
	}

	public void handleToastResponse(JSONObject response) {
		BaseResponse parser = new BaseResponse();
		parser.parseJsonObject(response);
		switch (parser.getCode()) {
		case 200:
			Toast.makeText(activity, parser.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		default:
		}
	}
}
