/*
 * Drives a two-frame loading animation: each message whose what is 3 swaps which of the left and
 * right loading views is visible. frameIndex records the frame currently shown.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NewFriendToggleHandler extends Handler {
	final NewFriendActivity activity;

	NewFriendToggleHandler(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// Messages with any other what value are ignored.
		if (message.what != 3)
			return;
		if (this.activity.frameIndex == 0) {
			this.activity.loadingLeft.setVisibility(View.VISIBLE);
			this.activity.loadingRight.setVisibility(View.GONE);
			this.activity.frameIndex = 1;
			return;
		}
		this.activity.loadingLeft.setVisibility(View.GONE);
		this.activity.loadingRight.setVisibility(View.VISIBLE);
		this.activity.frameIndex = 0;
	}
}
