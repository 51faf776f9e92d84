/*
 * On each run, posts a message with what 3 to the activity's circleHandler, so it is handled on
 * that handler's thread and not on the timer thread.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

	final SearchCheckMoreActivity activity;

	RefreshTimerTask(SearchCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 3;
		activity.circleHandler.sendMessage(message);
	}
}
