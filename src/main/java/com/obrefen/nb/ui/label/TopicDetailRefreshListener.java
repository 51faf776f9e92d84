/*
 * Restarts TopicDetailActivity's post list on pull-to-refresh: it marks the activity as
 * refreshing, resets currentPage to 1 and calls loadPosts.
 */
package com.obrefen.nb.ui.label;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class TopicDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TopicDetailActivity activity;

    TopicDetailRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both fields are set before loadPosts so the load starts over from the first page.
        this.activity.shouldRefresh = true;
        this.activity.currentPage = 1;
        activity.loadPosts();
    }
}
