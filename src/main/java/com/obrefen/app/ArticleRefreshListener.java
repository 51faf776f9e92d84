/*
 * Pull-to-refresh listener for a ListView that holds its ArticleActivity but does nothing when a
 * refresh is triggered.
 */
package com.obrefen.app;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ArticleActivity activity;

    ArticleRefreshListener(ArticleActivity activity) {
        this.activity = activity;
    }

    // 下拉刷新监听
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
