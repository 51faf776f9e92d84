/*
 * Handles the result of an avatar upload posted to the activity. On success it closes the upload
 * dialog, shows the new bitmap, stores the big photo URL in the user info and saves the user info
 * to preferences.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obrefen.nb.response.UploadPhotoResponse;
import com.obrefen.nb.utils.PreferenceStore;

 class UserInfoEditHandler extends Handler {
	final UserInfoEditActivity activity;

	UserInfoEditHandler(UserInfoEditActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		try {
			// Logging runs before the switch, and any exception thrown here or below, including
			// one from a null obj, is caught and dropped.
			Log.e("---handle-response---", message.obj.toString());
			switch (message.what) {
			case 200:
				UploadPhotoResponse uploadResponse = (UploadPhotoResponse) message.obj;
				switch (uploadResponse.getCode()) {
				case 200:
					this.activity.uploadDialog.cancel();
					this.activity.avatarView
							.setImageBitmap2(this.activity.avatarBitmap);
					if (this.activity.userInfo != null) {
						this.activity.userInfo
								.setAvatar_big(uploadResponse
										.getPhoto().getBig());
						PreferenceStore.saveUserInfo(this.activity,
								this.activity.userInfo);
					}
					break;
				// Any non-200 upload code shows a toast asking the user to retry after a timeout.
				default:
					Toast.makeText(this.activity, "请求超时，请重试", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
