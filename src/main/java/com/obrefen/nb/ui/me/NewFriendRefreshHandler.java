/*
 * Handler that makes NewFriendActivity reload its friend list on every message, ignoring what the
 * message contains.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class NewFriendRefreshHandler extends Handler {
	final NewFriendActivity activity;

	NewFriendRefreshHandler(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		this.activity.reloadFriends();
	}
}
