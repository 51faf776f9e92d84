/*
 * Timer callback that posts message code 3 to the fragment's timerHandler, so the work runs on the
 * handler's thread rather than the timer's.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class FavoriteArticleBlinkTask extends TimerTask{
	
	final FavoriteArticleFragment fragment;
	
	FavoriteArticleBlinkTask(FavoriteArticleFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		fragment.timerHandler.sendMessage(msg);
	}
}
