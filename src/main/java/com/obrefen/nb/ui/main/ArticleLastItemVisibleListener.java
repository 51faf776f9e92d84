/*
 * Requests the next page when the list's last item comes into view, unless the server has already
 * reported that no pages remain.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class ArticleLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final ArticleFragment fragment;

	ArticleLastItemVisibleListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		// 滑到最后一条时加载下一页
		if (!fragment.reachedEnd) {
			Message msg = fragment.loadHandler.obtainMessage();
			// Queuing the message makes loadmore run from LoadHandler.handleMessage rather than
			// from inside this scroll callback.
			fragment.loadHandler.sendMessageDelayed(msg, 0);
		}
	}
}
