/*
 * Requests more posts for TopicDetailActivity when scrolling stops with the last list row visible,
 * by sending an empty message to its loadHandler at once; ongoing scroll movement is ignored.
 */
package com.obrefen.nb.ui.label;

import android.widget.AbsListView;

class TopicDetailScrollListener implements AbsListView.OnScrollListener {

    final TopicDetailActivity activity;


    TopicDetailScrollListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.loadHandler.sendMessageDelayed(this.activity.loadHandler.obtainMessage(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
