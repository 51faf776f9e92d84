/*
 * Pull-to-refresh callback for the follow list. It only flags the fragment for reload and resets
 * paging to page 1. It sends no request itself.
 */
package com.obrefen.nb.ui.me;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class FollowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FollowFragment fragment;

    FollowRefreshListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.needsReload = true;
        fragment.page = 1;
    }
}
