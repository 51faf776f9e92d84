/*
 * Scroll listener that asks for more blacklist entries once scrolling stops at the end of the
 * list, by posting an empty message to the activity's refreshHandler.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;
import android.widget.AbsListView;

class BlackListScrollListener implements AbsListView.OnScrollListener {

    final BlackListActivity activity;

    BlackListScrollListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires only when the last position (count - 1, e.g. 19 of 20 rows) is visible and
        // the list is idle.
        if (view.getLastVisiblePosition() == (view.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
            Message message = activity.refreshHandler.obtainMessage(); //从消息池取消息，可以减少创建。
            activity.refreshHandler.sendMessageDelayed(message, 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
