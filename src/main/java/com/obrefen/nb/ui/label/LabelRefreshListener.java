/*
 * When LabelFragment's SwipeRefreshLayout fires, runs the same reload as the pull-to-refresh
 * listener: requestLabels, then loadLabelPage.
 */
package com.obrefen.nb.ui.label;

import android.support.v4.widget.SwipeRefreshLayout;

class LabelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final LabelFragment fragment;

    LabelRefreshListener(LabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.requestLabels();
        this.fragment.loadLabelPage();
    }
}
