/*
 * Pull-to-refresh callback that reloads the blacklist from its first page.
 */
package com.obrefen.nb.ui.me;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class BlackListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final BlackListActivity activity;

    BlackListRefreshListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Both fields are set before loadUsers() is called, so the reset is already in place when
        // that call runs.
        activity.firstLoad = true;
        activity.page = 1;
        activity.loadUsers();
    }
}
