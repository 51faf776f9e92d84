/*
 * Refresh callback for NewFriendActivity's pull-to-refresh RecyclerView; its body does nothing, so
 * a pull gesture triggers no work from here.
 */
package com.obrefen.nb.ui.me;

import android.support.v7.widget.RecyclerView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
	final NewFriendActivity activity;

	PullRefreshListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
	}
}
