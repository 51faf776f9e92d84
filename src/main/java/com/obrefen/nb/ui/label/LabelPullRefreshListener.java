/*
 * Links LabelFragment's pull-to-refresh RecyclerView to its reload steps: each pull calls
 * requestLabels and then loadLabelPage, ignoring the refreshView argument, the same pair the swipe
 * listener runs.
 */
package com.obrefen.nb.ui.label;

import android.support.v7.widget.RecyclerView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class LabelPullRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final LabelFragment fragment;

    LabelPullRefreshListener(LabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        this.fragment.requestLabels();
        this.fragment.loadLabelPage();
    }
}
