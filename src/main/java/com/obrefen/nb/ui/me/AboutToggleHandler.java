/*
 * Alternates the about screen between two image views each time a message with code 3 arrives,
 * using the activity's frameIndex to remember which view shows next.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AboutToggleHandler extends Handler {
	final AboutActivity activity;

	AboutToggleHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what == 3) {
			if (activity.frameIndex == 0) {
				activity.gif1.setVisibility(View.VISIBLE);
				activity.gif2.setVisibility(View.GONE);
				activity.frameIndex = 1;
			} else {
				activity.gif1.setVisibility(View.GONE);
				activity.gif2.setVisibility(View.VISIBLE);
				activity.frameIndex = 0;
			}
		}
	}
}
