/*
 * Handler that swaps which of two loading images is visible on each message whose what is 3, using
 * the activity's flashFlag as the shared toggle.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FlashBuyBlinkHandler extends Handler {

	final FlashBuyActivity activity;

	FlashBuyBlinkHandler(final FlashBuyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 3) {
			// A flag of 0 shows the left image and sets the flag to 1; any other value shows the
			// right image and resets the flag to 0.
			if (activity.flashFlag == 0) {
				activity.leftLoadingImage.setVisibility(View.VISIBLE);
				activity.rightLoadingImage.setVisibility(View.GONE);
				activity.flashFlag = 1;
			} else {
				activity.leftLoadingImage.setVisibility(View.GONE);
				activity.rightLoadingImage.setVisibility(View.VISIBLE);
				activity.flashFlag = 0;
			}
		}

	}

}
