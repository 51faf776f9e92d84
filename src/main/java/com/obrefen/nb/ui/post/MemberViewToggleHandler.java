/*
 * Each message whose what is 3 swaps which of the two loading images is visible. frameIndex
 * remembers the last state: 0 shows the left image and sets 1, so messages alternate left, right,
 * left.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MemberViewToggleHandler extends Handler {

	final CircleMemberActivity activity;

	MemberViewToggleHandler(CircleMemberActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			if (activity.frameIndex == 0) {
				activity.loadingGifLeft.setVisibility(View.VISIBLE);
				activity.loadingGifRight.setVisibility(View.GONE);
				activity.frameIndex = 1;
			} else {
				activity.loadingGifLeft.setVisibility(View.GONE);
				activity.loadingGifRight.setVisibility(View.VISIBLE);
				activity.frameIndex = 0;
			}
		}
	}
}
