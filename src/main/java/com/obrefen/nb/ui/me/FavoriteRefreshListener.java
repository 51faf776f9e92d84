/*
 * Pull-to-refresh callback that reloads the favorites from page 1.
 */
package com.obrefen.nb.ui.me;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final FavoriteArticleFragment fragment;

    FavoriteRefreshListener(FavoriteArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // needsReload and page are set before requestData() is called, so the reset is in place
        // when that call runs.
        fragment.needsReload = true;
        fragment.page = 1;
        fragment.requestData();
    }
}
