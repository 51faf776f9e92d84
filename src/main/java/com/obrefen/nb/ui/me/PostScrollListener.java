/*
 * Scroll listener for the favorite-posts list. It posts to the fragment's UI handler when
 * scrolling stops with the last row visible.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;
import android.widget.AbsListView;

class PostScrollListener implements AbsListView.OnScrollListener{
    final FavoritePostFragment fragment;
    PostScrollListener(FavoritePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both conditions are needed. The last row must be on screen and scrolling must be idle,
        // so one stop sends one message.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (scrollState == SCROLL_STATE_IDLE) {
                Message msg = fragment.uiHandler.obtainMessage();
                fragment.uiHandler.sendMessageDelayed(msg, 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
