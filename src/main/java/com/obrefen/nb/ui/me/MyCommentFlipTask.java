/*
 * Timer task that sends a what-3 message to the activity's handlerStop, so the frame flip runs on
 * that handler's thread and not on the timer thread.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class MyCommentFlipTask extends TimerTask {
	final MyCommentActivity owner;
	MyCommentFlipTask(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		owner.handlerStop.sendMessage(msg);
	}
}
