/*
 * Links a pull-to-refresh RecyclerView to AllTagActivity: every refresh gesture calls the
 * activity's initPage, and the refreshView argument is not used.
 */
package com.obrefen.nb.ui.label;

import android.support.v7.widget.RecyclerView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class AllTagRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final AllTagActivity activity;

    AllTagRefreshListener(AllTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        this.activity.initPage();
    }
}
