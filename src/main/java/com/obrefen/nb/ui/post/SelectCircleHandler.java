/*
 * Dispatches messages for the circle selection activity. Code 2 requests the search page for the
 * shared static keyword, code 3 requests the result page, and any other code is ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class SelectCircleHandler extends Handler {

	final SelectCircleActivity activity;
	
	SelectCircleHandler(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.requestSearchPage(SelectCircleActivity.keyword);
			break;
		case 3:
			activity.requestResultPage();
			break;
		default:
			break;
		}
	}
}
