/*
 * Runs on a Timer thread and sends a message with what set to 3 to PostFragment's timerHandler, so
 * the work is carried out on that handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class LoadingTimerTask extends TimerTask {

	final PostFragment fragment;

	LoadingTimerTask(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		fragment.timerHandler.sendMessage(msg);
	}
}
