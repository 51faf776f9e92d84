/*
 * A pull starts over from page 1. forceLoad makes the response listener clear the old topics, and
 * resetting reachedEnd lets last-item paging resume.
 */
package com.obrefen.nb.ui.main;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ArticleFragment fragment;

	ArticleRefreshListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.forceLoad = true;
		fragment.reachedEnd = false;
		fragment.page = 1;
		fragment.requestData();
	}
}
