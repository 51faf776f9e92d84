/*
 * Detects when the comment list settles at its last item and asks the uiHandler of
 * PostDetailActivity to load more by posting message code 2.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class PostDetailScrollListener implements AbsListView.OnScrollListener {
    final PostDetailActivity activity;

    PostDetailScrollListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires only on a change to SCROLL_STATE_IDLE while the final row is visible; with 20
        // items, the last visible position must be 19.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Message msg2 = this.activity.uiHandler.obtainMessage();
            msg2.what = 2;
            this.activity.uiHandler.sendMessageDelayed(msg2, 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
