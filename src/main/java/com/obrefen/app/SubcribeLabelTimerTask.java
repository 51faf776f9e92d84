/*
 * Timer tick that sends what=3 to SubcribeLabelActivity's handler. The view changes therefore
 * happen in SubcribeLabelHandler rather than on the Timer's own thread.
 */
package com.obrefen.app;

import android.os.Message;

import java.util.TimerTask;

class SubcribeLabelTimerTask extends TimerTask {
	
	final SubcribeLabelActivity activity;

	SubcribeLabelTimerTask(SubcribeLabelActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		Message message = new Message();  
		message.what = 3;  
		activity.handler.sendMessage(message);  
	}
	

}
