/*
 * Handler that reloads BlackListActivity's user list on every message, whatever its what code or
 * payload.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

 class BlackListHandler extends Handler {
	final BlackListActivity activity;

	BlackListHandler(BlackListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		this.activity.loadUsers();
	}
}
