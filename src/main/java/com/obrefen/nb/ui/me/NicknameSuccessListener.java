/*
 * Handles the reply to a nickname update. The server's message is shown as a toast whatever the
 * code. On code 200, the edited name is written into the saved user info. If imageChanged is set,
 * the cropped image is then uploaded, with the result going to the activity's handler.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.ImageUploadUtil;
import com.obrefen.nb.utils.PreferenceStore;

import java.io.IOException;

import org.json.JSONObject;

class NicknameSuccessListener implements Response.Listener<JSONObject> {
	final AccountActivity activity;

	NicknameSuccessListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject result) {
		BaseResponse resp = new BaseResponse();
		resp.parseJsonObject(result);
		Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
		if (resp.getCode() == 200) {
			if (activity.userInfo != null) {
				activity.userInfo.setUname(activity.usernameEdit.getText().toString());
				try {
					PreferenceStore.saveUserInfo(activity, activity.userInfo);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (activity.imageChanged) {
				ImageUploadUtil.uploadImage(activity, activity.handler, activity.croppedPath);
			}
		}
	}
}
