/*
 * When scrolling stops with the last row visible, posts an empty message to the fragment's
 * uiHandler.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class CircleListScrollListener implements AbsListView.OnScrollListener {
    final CircleListFragment fragment;

    CircleListScrollListener(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The position check alone would also pass mid-fling, so requiring the idle state sends
        // one message each time scrolling stops at the bottom.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Message msg = this.fragment.uiHandler.obtainMessage();
            // A zero delay still queues the message, so it is handled after this callback returns.
            this.fragment.uiHandler.sendMessageDelayed(msg, 0);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }
}
