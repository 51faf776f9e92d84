/*
 * Reads an unreceived-count reply for MainActivity. When the code is 200 and the count is
 * positive, it sets AppState.pendingRefresh and refreshes the tips views.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.response.UnreceivedCountResponse;

import org.json.JSONObject;

class VersionCheckListener implements Response.Listener<JSONObject> {
		final MainActivity activity;

		VersionCheckListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			handleVersionResponse(response);
		}

		public void handleVersionResponse(JSONObject response) {
			UnreceivedCountResponse versionParser = new UnreceivedCountResponse();
			versionParser.parseJsonObject(response);
			// A count of 0, or any other code, leaves the flag as it was; nothing here clears it.
			if (versionParser.getCode() == 200 && versionParser.getUnreceivedCount() > 0) {
				AppState.pendingRefresh = true;
				activity.updateTipsVisibility();
			}
		}
	}
