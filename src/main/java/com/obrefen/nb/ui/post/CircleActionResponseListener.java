/*
 * Handles a network reply for a circle action. The JSON body is parsed into a base response, and
 * only a 200 code gives feedback, as a short toast of the server's message.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class CircleActionResponseListener implements Response.Listener {

	final SelectCircleActivity activity;
	CircleActionResponseListener(SelectCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);

	}

	public void handleResponse(JSONObject response) {
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);

		int code = baseResponse.getCode();

		// Codes other than 200 fall to the empty default, so a failed action shows nothing to the
		// user.
		switch (code) {
		case 200:
			Toast.makeText(activity, baseResponse.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
