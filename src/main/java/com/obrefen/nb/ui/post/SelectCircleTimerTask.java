/*
 * Each time the timer fires, posts message code 3 to the activity's hotHandler, moving the
 * follow-up work off the timer thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class SelectCircleTimerTask extends TimerTask {

	final SelectCircleActivity activity;
	
	SelectCircleTimerTask(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		activity.hotHandler.sendMessage(msg);
	}

}
