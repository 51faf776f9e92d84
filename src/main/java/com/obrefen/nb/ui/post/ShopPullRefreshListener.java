/*
 * On pull-to-refresh, marks a reload, resets paging to page 1 with lastRequestedPage 0, then
 * requests the goods list, recommended goods, today's flash sale and upcoming flash sale again.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ShopPullRefreshListener implements OnRefreshListener<ListView> {

    final ShopFragment fragment;

    ShopPullRefreshListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.needsReload = true;
        fragment.page = 1;
        fragment.lastRequestedPage = 0;
        fragment.loadGoods();
        fragment.loadRecommendGoods();
        fragment.loadTodayFlashBuy();
        fragment.loadPreFlashBuy();
    }
}
