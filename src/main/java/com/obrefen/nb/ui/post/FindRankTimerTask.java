/*
 * Timer task that, on each run, posts a message with what 3 to the fragment's handler, moving the
 * work from the timer thread to that handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class FindRankTimerTask extends TimerTask {
	final FindRankMainFragment_v2 fragment;

	FindRankTimerTask(final FindRankMainFragment_v2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final Message message = new Message();
		message.what = 3;
		fragment.handler.sendMessage(message);
	}

}
