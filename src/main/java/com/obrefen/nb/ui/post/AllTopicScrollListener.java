/*
 * Watches the all-topics list while it scrolls. When the list comes to rest with its last row on
 * screen, it posts a message to the fragment's refreshHandler to load more items. Nothing happens
 * while the list is still scrolling.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

/**
 * 话题列表滚动监听
 * 
 */
class AllTopicScrollListener implements AbsListView.OnScrollListener {
	final AllTopicFragment_v2 fragment;
	
	AllTopicScrollListener (AllTopicFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The request fires only when both conditions hold. For example, with 20 rows the last
		// visible position must be 19 and the scroll state must be idle, so a fling past the end
		// does not trigger it until the list stops.
		if (view.getLastVisiblePosition() == (view.getCount() - 1) 
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 加载更多
			Message msg = fragment.refreshHandler.obtainMessage();
			// A zero delay queues the message on the handler immediately, but still
			// asynchronously, so the load runs after this callback returns.
			long offset = 0;
			fragment.refreshHandler.sendMessageDelayed(msg, offset);
		}
	}
}
