/*
 * Timer task that sends a message with what set to 3 to NewFriendActivity's scrollHandler, so the
 * work runs on that handler's thread and not on the timer's.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class ToggleTimerTask extends TimerTask {
	final NewFriendActivity activity;

	ToggleTimerTask(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		message.what = 3;
		this.activity.scrollHandler.sendMessage(message);
	}
}
