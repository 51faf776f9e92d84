/*
 * Runs on the timer thread and posts message code 3 to the fragment's handler, so the follow-up
 * work runs on that handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class ProductTagTimerTask extends TimerTask {

	final ProductTagFragment fragment;
	
	ProductTagTimerTask(ProductTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		fragment.handler.sendMessage(msg);
	}

}
