/*
 * Callback for the chat SDK login started from SettingActivity; each result is acted on only while
 * the activity's loggingIn flag is still set, and SettingCancelListener clears that flag when the
 * dialog is cancelled.
 */
package com.obrefen.nb.ui.me;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

 class ChatLoginCallback2 implements EMCallBack {
	final SettingActivity activity;

	ChatLoginCallback2(SettingActivity activity) {
		this.activity = activity;
	}

	public void onError(int code, String message) {
		if (this.activity.loggingIn) {
			// The error text is passed to the UI thread through runOnUiThread, because the SDK
			// reports results off the main thread.
			this.activity.runOnUiThread(new ChatLoginErrorRunnable(this,
					message));
		}
	}

	public void onProgress(int progress, String status) {
	}

	public void onSuccess() {
		if (!this.activity.loggingIn)
			return;
		try {
			// If loading conversations throws, the stack trace is printed and postToUi is skipped.
			EMChatManager.getInstance().loadAllConversations();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		this.activity.postToUi();
	}
}
