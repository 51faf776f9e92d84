/*
 * Scroll listener that, once scrolling stops with the last row visible, sends an immediate message
 * to the activity's connectHandler.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class HomePageScrollListener implements AbsListView.OnScrollListener {
	final HomePageActivity activity;

	HomePageScrollListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(final AbsListView view,
			final int firstVisibleItemIndex, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// Both checks are needed: reaching the last row during a fling fires nothing until the
		// list comes to rest.
		if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			if (scrollState == SCROLL_STATE_IDLE) {
				final Message message = activity.connectHandler.obtainMessage();
				activity.connectHandler.sendMessageDelayed(message, 0);
			}
		}

	}

}
