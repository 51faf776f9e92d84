/*
 * On a pull-to-refresh gesture it resets paging to page 1 with loadedPage 0, sets needReload, then
 * calls initPage to load again.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ProductListActivity activity;
    PullRefreshListener(ProductListActivity activity) {this.activity = activity;}
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.needReload = true;
        activity.page = 1;
        activity.loadedPage = 0;
        // The fields are set before initPage so the reload starts from the first page.
        activity.initPage();
    }
}
