/*
 * Pull-to-refresh callback that restarts the comment list at page 1. It sets firstLoad so that the
 * response handler clears the old rows before adding new ones.
 */
package com.obrefen.nb.ui.me;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class MyCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyCommentActivity owner;
	MyCommentRefreshListener(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.firstLoad = true;
		owner.page = 1;
		owner.initPage();
	}
}
