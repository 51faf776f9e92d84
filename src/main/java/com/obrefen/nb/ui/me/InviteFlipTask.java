/*
 * Timer task that sends a what-3 message to the fragment's uiHandler, so the frame flip runs on
 * that handler's thread rather than on the timer thread.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class InviteFlipTask extends TimerTask {
	final InviteFragment owner;
	InviteFlipTask(InviteFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		owner.uiHandler.sendMessage(msg);
	}

}
