/*
 * Restarts the topic list from its first page on pull-to-refresh by setting the fragment's
 * forceRefresh flag, resetting currentPage to 1 and asking it to load again.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class AllTopicRefreshListener implements OnRefreshListener<ListView> {

    final AllTopicFragment_v2 fragment;

    AllTopicRefreshListener(AllTopicFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.forceRefresh = true;
        fragment.currentPage = 1;
        fragment.loadIssues();
    }
}
