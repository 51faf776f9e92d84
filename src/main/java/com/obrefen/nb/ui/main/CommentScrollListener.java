/*
 * Requests more comments when the user stops scrolling at the bottom of the list.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;
import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {
    final CommentActivity activity;

    CommentScrollListener(CommentActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // getCount() - 1 is the last position, so with 20 rows this passes only when row 19 is
        // visible. The message is sent only once the scroll state is idle.
        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                Message msg = activity.refreshHandler.obtainMessage();
                // A delay of 0 queues the message, so refreshHandler handles it after this
                // callback returns.
                activity.refreshHandler.sendMessageDelayed(msg, 0L);
            }
        }
    }

    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
