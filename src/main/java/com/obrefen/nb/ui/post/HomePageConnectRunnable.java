/*
 * Loads all chat conversations through EMChatManager and then asks HomePageActivity to refresh on
 * its UI thread. A load failure is printed, and the refresh still runs.
 */
package com.obrefen.nb.ui.post;

import com.easemob.chat.EMChatManager;

class HomePageConnectRunnable implements Runnable {
	final HomePageActivity activity;

	HomePageConnectRunnable(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			EMChatManager.getInstance().loadAllConversations();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		activity.refreshOnUiThread();
	}
}
