/*
 * Calls the topic detail activity's loadPosts on every message it receives, whatever its what
 * value.
 */
package com.obrefen.nb.ui.label;

import android.os.Handler;
import android.os.Message;

class PageLoadHandler extends Handler{
	
	final TopicDetailActivity activity;
	
	PageLoadHandler (TopicDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		activity.loadPosts();
	}

}
