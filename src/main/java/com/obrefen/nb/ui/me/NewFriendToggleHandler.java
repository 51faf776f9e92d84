package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class NewFriendToggleHandler extends Handler {
	final NewFriendActivity activity;

	NewFriendToggleHandler(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		if (message.what != 3)
			return;
		if (this.activity.totalCount == 0) {
			this.activity.loadingLeft.setVisibility(0);
			this.activity.loadingRight.setVisibility(8);
			this.activity.totalCount = 1;
			return;
		}
		this.activity.loadingLeft.setVisibility(8);
		this.activity.loadingRight.setVisibility(0);
		this.activity.totalCount = 0;
	}
}
