/*
 * Pull-to-refresh listener for the discover-circle list. It marks the activity as refreshing,
 * resets paging to the start and reloads the page.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class DiscoverCircleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final DiscoverCircleActivity activity;


    DiscoverCircleRefreshListener(DiscoverCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The flag is set before initPage so that the reload can tell a refresh apart from loading
        // the next page.
        activity.refreshing = true;
        // 页码置初始值
        activity.currentPage = 1;
        // A sinceId of "0" together with page 1 makes initPage fetch the list from its start.
        activity.sinceId = "0";
        activity.initPage();
    }
}
