/*
 * Handles the avatar upload result for AccountActivity, where message.obj holds an
 * UploadPhotoResponse. For message 200 with response code 200, it clears imageChanged and stores
 * the new large avatar in the saved user info. Any other response code shows a retry toast.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obrefen.nb.response.UploadPhotoResponse;
import com.obrefen.nb.utils.PreferenceStore;

class AccountHandler extends Handler {
	final AccountActivity activity;

	AccountHandler(AccountActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		try {
			if (message.what == 200) {
				UploadPhotoResponse uploadResponse = (UploadPhotoResponse) message.obj;
				if (uploadResponse.getCode() == 200) {
					// Clearing the flag stops NicknameSuccessListener from uploading the same
					// image again on a later nickname save.
					activity.imageChanged = false;
					if (activity.userInfo != null) {
						activity.userInfo.setAvatar_big(uploadResponse.getPhoto().getBig());
						PreferenceStore.saveUserInfo(activity, activity.userInfo);
					}
				} else {
					Toast.makeText(activity, "请求超时，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}
}
