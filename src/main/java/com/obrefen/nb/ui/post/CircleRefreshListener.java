/*
 * Responds to pull-to-refresh on the fragment's list by resetting its paging and then reloading
 * all of its data.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class CircleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final CircleMainFragment_v2 fragment;

	CircleRefreshListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The reset runs first so that loadAllData sees the paging state after the reset.
		fragment.resetPaging();
		fragment.loadAllData();
	}
}
