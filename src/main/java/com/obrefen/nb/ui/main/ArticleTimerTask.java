/*
 * Runs on the Timer's thread and only sends message 3 to the fragment's refresh handler, which
 * flips the loading animation frame.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;

import java.util.TimerTask;

class ArticleTimerTask extends TimerTask {

	final ArticleFragment fragment;

	ArticleTimerTask(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 3;
		fragment.refreshHandler.sendMessage(message);
	}
}
