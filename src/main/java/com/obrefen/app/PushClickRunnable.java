/*
 * Runs when a push message is clicked. It logs the message's custom payload and shows two long
 * toasts, a fixed one and the payload itself.
 */
package com.obrefen.app;

import android.content.Context;
import android.widget.Toast;

import com.obrefen.nb.utils.YUILogUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class PushClickRunnable implements Runnable {
	final PushMessageHandler handler;
	private final UMessage message;
	private final Context context;

	PushClickRunnable(PushMessageHandler handler, UMessage message, Context context){
		this.handler = handler;
		this.message = message;
		this.context = context;
	}
	@Override
	public void run() {
		YUILogUtil.error("mesage---------------",message.custom+"dddddddddddddddddd");
		
		Toast.makeText(context, "CUSTOm" , Toast.LENGTH_LONG).show();
		// Reports the click through UTrack, using the application context taken from the handler.
		UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);
		Toast.makeText(context, message.custom , Toast.LENGTH_LONG).show();
	}

}
