/*
 * Handles the single-circle reply of a request sent from the selection screen. The progress dialog
 * is cancelled first, and the server message is toasted for every code. Only 200 stores the
 * returned circle as selectedCircle and calls back().
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoResponse;

import org.json.JSONObject;

class SelectCirclePostResponseListener implements Response.Listener {

	final SelectCircleActivity activity;
	
	SelectCirclePostResponseListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);
	}

	public void handleResponse(JSONObject response) {
		CircleInfoResponse infoResponse = new CircleInfoResponse();
		infoResponse.parseJsonObject(response);

		int code = infoResponse.getCode();

		activity.progressDialog.cancel();

		switch (code) {
		case 200:
			Toast.makeText(activity, infoResponse.getMessage(),
					Toast.LENGTH_SHORT).show();
			activity.selectedCircle = infoResponse.getCircleInfo();
			activity.back();
			break;
		// Any other code leaves the screen open with the previous selection unchanged.
		default:
			Toast.makeText(activity, infoResponse.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
