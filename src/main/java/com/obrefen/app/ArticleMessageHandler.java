/*
 * Message handler bound to an ArticleActivity. A message whose what is 2 makes it reload that
 * activity's comments for its current feedId; other values are passed on unhandled.
 */
package com.obrefen.app;

import android.os.Handler;
import android.os.Message;

class ArticleMessageHandler extends Handler {

	final ArticleActivity activity;

	ArticleMessageHandler(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 2: 刷新评论列表
		if (msg.what == 2) {
			// Reads feedId at the time the message is handled, not when it was sent.
			activity.loadComments(activity.feedId);
		}
		super.handleMessage(msg);
	}
}
