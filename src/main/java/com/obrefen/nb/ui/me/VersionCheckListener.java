/*
 * Handles the server's version check for the settings screen. It closes the loading dialog and
 * parses the JSON. When the reported version code is higher than the installed one, it passes the
 * new version's details to an UpdateManager.
 */
package com.obrefen.nb.ui.me;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.VersionResponse;
import com.obrefen.nb.utils.version.UpdateManager;
import com.obrefen.nb.utils.version.VersionUtil;

import java.util.HashMap;

import org.json.JSONObject;

class VersionCheckListener implements Response.Listener {
	final SettingActivity activity;

	VersionCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onResponse(Object response) {
		handleVersionResponse((JSONObject) response);
	}

	public void handleVersionResponse(JSONObject json) {
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.cancel();
		}
		VersionResponse versionResponse = new VersionResponse();
		versionResponse.parseJsonObject(json);
		switch (versionResponse.getCode()) {
		case 200:
			// The code arrives as a string: for example "12" parses to 12, which triggers an
			// update when the installed code is 11.
			int newCode = Integer.parseInt(versionResponse.getVersionCode());
			Log.e("newcode", newCode + "");
			if (newCode > VersionUtil.getVersionCode(this.activity)) {
				UpdateManager updateManager = new UpdateManager(
						this.activity);
				// The details go in as a string map under the keys version, url, name and
				// description, with a fixed file name.
				HashMap<String, String> updateInfo = new HashMap<String, String>();
				updateInfo.put("version",
						versionResponse.getVersionName());
				updateInfo.put("url", versionResponse.getUrl());
				updateInfo.put("name", "shuashua.apk");
				updateInfo.put("description",
						versionResponse.getDescription());
				updateManager.setUpdateInfo(updateInfo);
			}
			break;
		default:
			// A non-200 code shows the server's message.
			Toast.makeText(this.activity, versionResponse.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
