/*
 * Alternates two home page views, so each message with what 3 shows one of leftGifView and
 * rightGifView and hides the other, while other messages are ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HomePageBlinkHandler extends Handler {
	final HomePageActivity activity;

	HomePageBlinkHandler(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 3) {
			// frameIndex 0 shows the left view and stores 1, and 1 shows the right view and stores
			// 0, so two messages make one full cycle.
			if (activity.frameIndex == 0) {
				activity.leftGifView.setVisibility(View.VISIBLE);
				activity.rightGifView.setVisibility(View.GONE);
				activity.frameIndex = 1;
			} else {
				activity.leftGifView.setVisibility(View.GONE);
				activity.rightGifView.setVisibility(View.VISIBLE);
				activity.frameIndex = 0;
			}
		}

	}

}
