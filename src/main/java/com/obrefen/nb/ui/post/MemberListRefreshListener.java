/*
 * Pull-to-refresh restarts the member list. Setting hasMore to true makes the next 200 reply clear
 * the old members, and page goes back to 1 and maxId to "0" before initPage reloads.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class MemberListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ChickenPeopleActivity activity;

    MemberListRefreshListener(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.hasMore = true;
        activity.currentPage = 1;
        activity.maxId = "0";
        activity.initPage();
    }
}
