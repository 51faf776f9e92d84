/*
 * Task posted by HomePageChatCallback through runOnUiThread, so it can dismiss the connect dialog
 * and toast the chat error text.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

class HomePageChatErrorTask implements Runnable {
	final HomePageChatCallback callback;
	private final String message;

	HomePageChatErrorTask(final HomePageChatCallback callback,
			final String message) {
		super();
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		callback.activity.connectDialog.dismiss();
		Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
	}

}
