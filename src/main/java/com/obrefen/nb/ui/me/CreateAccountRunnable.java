/*
 * Creates a chat account with the given username and password on the SDK server and reports the
 * result through an optional EMCallBack.
 */
package com.obrefen.nb.ui.me;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

class CreateAccountRunnable implements Runnable {
	final SettingActivity activity;
	private final EMCallBack callback;
	private final String password;
	private final String username;

	CreateAccountRunnable(SettingActivity activity,
			String username, String password, EMCallBack callback) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.callback = callback;
	}

	public void run() {
		try {
			// The call blocks until the server answers, and the callback then fires on the same
			// thread that runs this runnable.
			EMChatManager.getInstance().createAccountOnServer(this.username,
					this.password);
			if (this.callback != null) {
				this.callback.onSuccess();
			}
		} catch (EaseMobException e) {
			// With a null callback, failures are dropped; otherwise the SDK error code and message
			// are passed on.
			if (this.callback != null) {
				this.callback.onError(e.getErrorCode(),
						e.getMessage());
			}
		}
	}
}
