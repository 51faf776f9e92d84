/*
 * Watches scrolling in NewFriendActivity's RecyclerView, logs the last visible position, the item
 * count and dy, and calls initPage when the last item is visible during an upward scroll.
 */
package com.obrefen.nb.ui.me;

import android.support.v7.widget.RecyclerView;

import com.obrefen.nb.utils.YUILogUtil;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	final NewFriendActivity activity;

	RecyclerScrollListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(RecyclerView recyclerView,
			int newState) {
	}

	public void onScrolled(RecyclerView recyclerView, int dx,
			int dy) {
		super.onScrolled(recyclerView, dx, dy);
		int lastVisibleItem = this.activity.layoutManager
				.findLastVisibleItemPosition();
		int totalItemCount = this.activity.layoutManager.getItemCount();
		YUILogUtil.error("lastVisibleItem", lastVisibleItem + "");
		YUILogUtil.error("totalItemCount", totalItemCount + "");
		YUILogUtil.error("dy", dy + "");
		// For example, with 10 items, last visible position 9 and dy of -4, initPage is called;
		// the same position with dy of 4 does not call it.
		if ((lastVisibleItem >= totalItemCount - 1) && (dy < 0)) {
			this.activity.initPage();
		}
	}
}
