/*
 * On pull-to-refresh, asks the topic fragment to reset its paging state and then load its initial
 * data, in that order.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class TopicRefreshListener implements OnRefreshListener<ListView> {

    final TopicMainFragment_v2 fragment;

    TopicRefreshListener(TopicMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.resetPagingState();
        fragment.loadInitialData();
    }
}
