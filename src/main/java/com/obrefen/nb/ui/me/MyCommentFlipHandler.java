/*
 * Handler that flips the comment list's loading animation on each what-3 message. It alternates
 * the two gif views and toggles frameIndex between 0 and 1.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyCommentFlipHandler extends Handler {
	final MyCommentActivity owner;
	MyCommentFlipHandler(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			if (owner.frameIndex == 0) {
				owner.gifLeft.setVisibility(View.VISIBLE);
				owner.gifRight.setVisibility(View.GONE);
				owner.frameIndex = 1;
			} else {
				owner.gifLeft.setVisibility(View.GONE);
				owner.gifRight.setVisibility(View.VISIBLE);
				owner.frameIndex = 0;
			}
		}
	}
}
