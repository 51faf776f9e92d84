/*
 * On pull-to-refresh, marks in PostDetailActivity that more pages exist and resets paging to page
 * 1; it starts no request itself.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class PostDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PostDetailActivity activity;

    PostDetailRefreshListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        this.activity.hasMore = true;
        this.activity.page = 1;
    }
}
