/*
 * When scrolling stops with the last row visible, posts an empty message to the activity's
 * uiHandler.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class MemberListScrollListener implements AbsListView.OnScrollListener {
    final ChickenPeopleActivity activity;

    MemberListScrollListener(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The position check alone would also pass mid-fling, so requiring the idle state sends
        // one message each time scrolling stops at the bottom.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Message msg = activity.uiHandler.obtainMessage();
            // A zero delay still queues the message, so it is handled after this callback returns.
            activity.uiHandler.sendMessageDelayed(msg, 0);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }
}
