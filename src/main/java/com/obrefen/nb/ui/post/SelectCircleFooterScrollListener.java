/*
 * Asks SelectCircleActivity's searchHandler for more results by sending a message with what 3
 * whenever scrolling comes to rest with the list's final row visible.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class SelectCircleFooterScrollListener implements AbsListView.OnScrollListener {

	final SelectCircleActivity activity;

	SelectCircleFooterScrollListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no rows the last visible position is -1, which equals a count of 0 minus 1, so an
		// empty list also triggers the message.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				Message msg = new Message();
				msg.what = 3;
				activity.searchHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
