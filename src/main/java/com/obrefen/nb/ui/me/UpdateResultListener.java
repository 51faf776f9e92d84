/*
 * Handles the result of an update check. When the status is 1 it shows a toast saying the current
 * version is already the latest. Any other status is ignored.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

 class UpdateResultListener implements UmengUpdateListener {
	final SettingActivity activity;

	UpdateResultListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int status,
			UpdateResponse updateResponse) {
		if (status == 1)
			Toast.makeText(this.activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
	}
}
