/*
 * Handles the version-check reply for MainActivity. On code 200 it compares the server's version
 * code with the installed one. If the server's code is newer, it hands the version name, download
 * URL, fixed file name and description to an UpdateManager; any other code shows the server's
 * message.
 */
package com.obrefen.app;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.VersionResponse;
import com.obrefen.nb.utils.version.UpdateManager;
import com.obrefen.nb.utils.version.VersionUtil;

import java.util.HashMap;

import org.json.JSONObject;

class UpdateCheckResponseListener implements Response.Listener<JSONObject> {
		final MainActivity activity;

		UpdateCheckResponseListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			handleUpdateResponse(response);
		}

		public void handleUpdateResponse(JSONObject response) {
			VersionResponse parser = new VersionResponse();
			parser.parseJsonObject(response);
			switch (parser.getCode()) {
			case 200:
				// A null or non-numeric version string throws NumberFormatException here.
				int code = Integer.parseInt(parser.getVersionCode());
				Log.e("newcode", code + "");

				// For example, a server code of 12 against an installed 11 builds the update info.
				// A server code of 11 or lower does nothing.
				if (code > VersionUtil.getVersionCode(activity)) {
					UpdateManager manager = new UpdateManager(activity);
					HashMap<String, String> updateMap = new HashMap<String, String>();
					updateMap.put("version", parser.getVersionName());
					updateMap.put("url", parser.getUrl());
					updateMap.put("name", "shuashua.apk");
					updateMap.put("description", parser.getDescription());
					manager.setUpdateInfo(updateMap);
				}
				break;
			default:
				Toast.makeText(activity, parser.getMessage(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
