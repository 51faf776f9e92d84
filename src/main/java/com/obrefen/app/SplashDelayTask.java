/*
 * Posts a message with what=2 to SplashActivity's handler after about 1500 ms.
 */
package com.obrefen.app;

import android.os.Message;

class SplashDelayTask implements Runnable {
	
	final SplashActivity activity;

	SplashDelayTask(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		long start = System.currentTimeMillis();

    	long end = System.currentTimeMillis();
		Message message = activity.handler.obtainMessage();
		message.what = 2;
		// Both timestamps are taken back to back, so end-start is near 0 and the delay stays close
		// to 1500.
		activity.handler.sendMessageDelayed(message, 1500-(end-start));
		
	}

}
