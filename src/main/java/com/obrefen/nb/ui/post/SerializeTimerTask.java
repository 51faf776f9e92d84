/*
 * Each run of the timer posts message code 3 to the fragment's handler, handing the work to that
 * handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class SerializeTimerTask extends TimerTask {

	final SerializeFragment_v2 fragment;

	SerializeTimerTask(SerializeFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		fragment.handler.sendMessage(msg);
	}
}
