/*
 * Any message, whatever its what value, makes the fragment call loadPosts.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

// 滑到底部(PostScrollListener)：加载下一页
class RefreshHandler extends Handler {

	final PostFragment fragment;

	RefreshHandler(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loadPosts();
	}
}
