/*
 * Chat login callback that acts only while imLoginPending is set. On error it runs
 * HomePageChatErrorTask on the UI thread; on success it loads all conversations, then calls
 * refreshOnUiThread.
 */
package com.obrefen.nb.ui.post;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

class HomePageChatCallback implements EMCallBack {
	final HomePageActivity activity;

	HomePageChatCallback(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(final int code, final String err) {
		if (activity.imLoginPending) {
			activity.runOnUiThread(new HomePageChatErrorTask(this, err));
		}
	}

	@Override
	public void onProgress(final int arg0, final String arg1) {
	}

	@Override
	public void onSuccess() {
		if (activity.imLoginPending) {
			// If loading the conversations throws, the method returns early and refreshOnUiThread
			// is never called.
			try {
				EMChatManager.getInstance().loadAllConversations();
			} catch (final Exception ex) {
				ex.printStackTrace();
				return;
			}
			activity.refreshOnUiThread();

		}

	}

}
