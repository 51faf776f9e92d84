/*
 * Pull-to-refresh callback for favorite goods. It resets paging to page 1 and loadedPage to 0,
 * flags a reload, and immediately starts loading.
 */
package com.obrefen.nb.ui.me;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final FavoriteGoodsFragment fragment;

    GoodsRefreshListener(FavoriteGoodsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.needsReload = true;
        fragment.loadedPage = 0;
        fragment.page = 1;
        fragment.loadGoods();
    }
}
