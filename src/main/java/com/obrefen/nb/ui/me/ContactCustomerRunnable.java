/*
 * Loads all chat conversations and prints any exception, then calls SettingActivity.postToUi
 * whether or not the load succeeded.
 */
package com.obrefen.nb.ui.me;

import com.easemob.chat.EMChatManager;

class ContactCustomerRunnable implements Runnable {
	final SettingActivity activity;

	ContactCustomerRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			EMChatManager.getInstance().loadAllConversations();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activity.postToUi();
	}
}
