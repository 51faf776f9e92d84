/*
 * Pull-to-refresh restarts the circle list. firstLoad makes the next 200 reply clear the old
 * items, and page goes back to 1 before loadCircles runs.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class CircleListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CircleListFragment fragment;

    CircleListRefreshListener(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.firstLoad = true;
        this.fragment.page = 1;
        this.fragment.loadCircles();
    }
}
