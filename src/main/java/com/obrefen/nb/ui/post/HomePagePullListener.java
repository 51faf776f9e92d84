/*
 * Pull-to-refresh callback that sets forceRefresh, resets currentPage to 1 and maxPostId to 0,
 * then calls loadPosts.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class HomePagePullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final HomePageActivity activity;

	HomePagePullListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		activity.forceRefresh = true;
		activity.currentPage = 1;
		activity.maxPostId = "0";
		activity.loadPosts();
	}

}
