/*
 * Hides the fragment's back-to-top button as soon as a pull reaches the PULL_TO_REFRESH state.
 * Other states and the pull direction are ignored.
 */
package com.obrefen.nb.ui.main;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class ArticlePullEventListener implements PullToRefreshBase.OnPullEventListener<ListView> {

	final ArticleFragment fragment;

	ArticlePullEventListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		// 下拉时隐藏回到顶部按钮
		if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
			fragment.toTopButton.setVisibility(android.view.View.GONE);
		}
	}
}
