/*
 * Handler that calls loadPosts for every message it receives, whatever the message's what value.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class HomePageHandler extends Handler {
	final HomePageActivity activity;

	HomePageHandler(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.loadPosts();
	}

}
