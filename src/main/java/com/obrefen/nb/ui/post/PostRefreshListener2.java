/*
 * Reloads the fragment's posts from the start when the list is pulled down.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

// 下拉刷新：从第一页重新加载帖子
class PostRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PostFragment fragment;

	PostRefreshListener2(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The paging state is reset before refreshPosts is called, so the load begins at page 1
		// with an empty last reply time.
		fragment.refreshEnabled = true;
		fragment.page = 1;
		fragment.lastPage = 0;
		fragment.lastReplyTime = "";
		fragment.refreshPosts();
	}
}
