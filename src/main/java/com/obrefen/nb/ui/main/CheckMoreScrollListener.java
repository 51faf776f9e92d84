/*
 * Asks the search activity to load more results when the list stops scrolling with its last row
 * visible. It does this by posting an empty message to the activity's userHandler.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;
import android.widget.AbsListView;

class CheckMoreScrollListener implements AbsListView.OnScrollListener {

	final SearchCheckMoreActivity activity;

	CheckMoreScrollListener(SearchCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load more once the list has come to rest at its last item
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// A searchType of 0 never triggers a further load.
			if (activity.searchType != 0) {
				Message msg = activity.userHandler.obtainMessage();
				// A zero delay still queues the message, so loading runs after this callback
				// returns.
				activity.userHandler.sendMessageDelayed(msg, 0);
			}
		}
	}
}
