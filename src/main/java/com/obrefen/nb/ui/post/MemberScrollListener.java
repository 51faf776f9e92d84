/*
 * Posts an empty message to the activity's UI handler when scrolling stops while the last list
 * item is visible.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class MemberScrollListener implements AbsListView.OnScrollListener {

	final CircleMemberActivity activity;

	MemberScrollListener(CircleMemberActivity a) {
		activity = a;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 items this checks for index 19. Only the idle scroll state at that position
		// posts the message.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				Message msg = activity.uiHandler.obtainMessage();
				activity.uiHandler.sendMessageDelayed(msg, 0);
				break;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
