/*
 * Makes a two-frame animation on the topic detail activity by switching between two image views
 * each time a message with what equal to 3 arrives.
 */
package com.obrefen.nb.ui.label;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DiggAnimHandler extends Handler{

	final TopicDetailActivity activity;
	
	DiggAnimHandler (TopicDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			// Frame 0 shows the left image and sets 1, so the next message shows the right image
			// and resets to 0.
			if (activity.gifFrame == 0) {
				activity.gifLeft.setVisibility(View.VISIBLE);
				activity.gifRight.setVisibility(View.GONE);
				activity.gifFrame = 1;
			} else {
				activity.gifLeft.setVisibility(View.GONE);
				activity.gifRight.setVisibility(View.VISIBLE);
				activity.gifFrame = 0;
			}
		}
	}

}
