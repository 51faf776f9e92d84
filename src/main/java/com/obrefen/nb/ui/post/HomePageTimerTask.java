/*
 * Timer task that, on each run, posts a message with what 3 to the activity's loginHandler, moving
 * the work from the timer thread to that handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class HomePageTimerTask extends TimerTask {
	final HomePageActivity activity;

	HomePageTimerTask(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		final Message message = new Message();
		message.what = 3;
		activity.loginHandler.sendMessage(message);
	}

}
