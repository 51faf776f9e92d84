/*
 * On pull-to-refresh, sets the activity to a first load on page 1 and then calls initPage, so
 * initPage runs with that state.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class MemberRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final CircleMemberActivity activity;

	MemberRefreshListener(CircleMemberActivity a) {
		activity = a;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.firstLoad = true;
		activity.page = 1;
		activity.initPage();
	}
}
