/*
 * Requests another page when the result list comes to rest at its last item, by posting an
 * immediate message to SearchActivity's loadMoreHandler.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;
import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

	final SearchActivity activity;

	SearchScrollListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部并停止时加载更多
		if (view.getLastVisiblePosition() == (view.getCount() - 1) && scrollState == SCROLL_STATE_IDLE
				&& activity.searchType != 0) {
			// A searchType of 0 never loads more; an empty list also passes the position test,
			// since the last visible position and count minus one are both -1.
			Message m = activity.loadMoreHandler.obtainMessage();
			activity.loadMoreHandler.sendMessageDelayed(m, 0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
