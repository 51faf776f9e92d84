/*
 * Shows the text of msg.obj as a short toast on SearchActivity. Messages without an object are
 * skipped, and so is everything once the activity is finishing.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {

	final SearchActivity activity;

	ToastHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && !activity.isFinishing()) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
