/*
 * Closes the progress dialog if the activity is not finishing, then starts ChatActivity with fixed
 * IM name, chat ID and nickname extras and an empty avatar URL.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;

 class OpenCustomerServiceRunnable implements Runnable {
	final SettingActivity activity;

	OpenCustomerServiceRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Only the dismiss is guarded; the chat screen is started even while the activity is
		// finishing.
		if (!this.activity.isFinishing()) {
			this.activity.progressDialog.dismiss();
		}
		Intent intent = new Intent(this.activity, ChatActivity.class);
		intent.putExtra("imname", "shuashua");
		intent.putExtra("avatarUrl", "");
		intent.putExtra("avatarUrl", "");
		intent.putExtra("nickname", "刷刷客服");
		intent.putExtra("EaseMobID", "kefu");
		this.activity.startActivity(intent);
	}
}
