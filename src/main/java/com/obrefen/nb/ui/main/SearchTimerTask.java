/*
 * Runs on the Timer's background thread and only sends a message with what set to 3 to
 * SearchActivity's timerHandler, which handles it on that handler's own thread.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {
	final SearchActivity activity;

	SearchTimerTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 3;
		activity.timerHandler.sendMessage(message);
	}
}
