/*
 * Alternates two loading images on the search activity. Each message with what 3 swaps which one
 * is visible, and other messages are ignored.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchToggleHandler extends Handler {

	final SearchActivity activity;

	SearchToggleHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// alternate the two loading images on each tick
		if (msg.what == 3) {
			// frameIndex records which image shows next. 0 shows the left image and sets 1, so
			// successive ticks go left, right, left.
			if (activity.frameIndex == 0) {
				activity.loadingLeftImage.setVisibility(View.VISIBLE);
				activity.loadingRightImage.setVisibility(View.GONE);
				activity.frameIndex = 1;
			} else {
				activity.loadingLeftImage.setVisibility(View.GONE);
				activity.loadingRightImage.setVisibility(View.VISIBLE);
				activity.frameIndex = 0;
			}
		}
	}
}
