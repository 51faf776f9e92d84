/*
 * Sends handler messages to the fragment's post loaders: what 0 loads all posts, what 1 loads
 * digest posts, and any other value is ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class CircleMessageHandler extends Handler {

	final CircleMainFragment_v2 fragment;

	CircleMessageHandler(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.loadAllPosts();
		} else if (msg.what == 1) {
			fragment.loadDigestPosts();
		}
	}
}
