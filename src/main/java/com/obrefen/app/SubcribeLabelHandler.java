/*
 * Animates the loading indicator by swapping two GIF views on each message with what=3.
 */
package com.obrefen.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SubcribeLabelHandler extends Handler {
	
	final SubcribeLabelActivity activity;

	SubcribeLabelHandler(SubcribeLabelActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 3){
			// frameIndex alternates between 0 and 1. With 0 the left view is shown and the index
			// becomes 1, and with 1 the right view is shown and the index returns to 0.
			if(activity.frameIndex==0){
				activity.leftGif.setVisibility(View.VISIBLE);
				activity.rightGif.setVisibility(View.GONE);
				activity.frameIndex = 1;
			}else{
				activity.leftGif.setVisibility(View.GONE);
				activity.rightGif.setVisibility(View.VISIBLE);
				activity.frameIndex = 0;
			}
		}
	}

	
}
