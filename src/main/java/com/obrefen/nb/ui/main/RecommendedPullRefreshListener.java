/*
 * Reloads a RecommendedFragment from the first page when the user pulls to refresh, fetching both
 * topics and label data.
 */
package com.obrefen.nb.ui.main;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class RecommendedPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RecommendedFragment fragment;

    RecommendedPullRefreshListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // needsRefresh and page 1 are set before the loads start, so the loads start from scratch
        // instead of appending to the old data.
        fragment.needsRefresh = true;
        fragment.pageIndex = 1;
        fragment.loadTopics();
        fragment.loadLabelData();
    }
}
