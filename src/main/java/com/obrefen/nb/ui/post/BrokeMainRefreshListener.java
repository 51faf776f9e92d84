/*
 * On pull-to-refresh, resets the fragment's paging and reloads all feeds. Unlike message 2 in
 * BrokeMainHandler, it does not rebuild the header or the post lists.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class BrokeMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BrokeMainFragment_v2 fragment;

    BrokeMainRefreshListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging must be reset first so that loadAll starts from the first page.
        fragment.resetPaging();
        fragment.loadAll();
    }
}
