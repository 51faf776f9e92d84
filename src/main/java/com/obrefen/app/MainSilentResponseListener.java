/*
 * Response callback for a background user-info request. It parses the reply and reads its code,
 * but keeps no result.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.response.UserInfoResponse;

import org.json.JSONObject;

class MainSilentResponseListener implements Response.Listener<JSONObject> {
		final MainActivity activity;

		MainSilentResponseListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			handleSilentResponse(response);
		}

		public void handleSilentResponse(JSONObject response) {
			// Any exception from parsing is printed rather than thrown on, so a malformed reply
			// fails quietly.
			try {
				UserInfoResponse parser = new UserInfoResponse();
				parser.parseJsonObject(response);
				parser.getCode();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
