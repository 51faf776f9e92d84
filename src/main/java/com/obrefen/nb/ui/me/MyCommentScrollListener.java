/*
 * Posts a message to the owner's handlerLoad when scrolling stops with the list's last item
 * visible.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;
import android.widget.AbsListView;

class MyCommentScrollListener implements AbsListView.OnScrollListener {
	final MyCommentActivity owner;
	MyCommentScrollListener(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// last line
		if ((view.getLastVisiblePosition() == view.getCount() - 1)
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
			// Example: with 20 items the last position is 19, so coming to rest there sends one
			// message, while scrolling past without stopping sends none.
			Message msg = owner.handlerLoad.obtainMessage();
			owner.handlerLoad.sendMessageDelayed(msg, 0);
		}
	}
}
