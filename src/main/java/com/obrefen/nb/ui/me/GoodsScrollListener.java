/*
 * Scroll listener for the favorite-goods list. It asks the fragment's timer handler for more data
 * once scrolling stops at the end of the list.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;
import android.widget.AbsListView;

class GoodsScrollListener implements AbsListView.OnScrollListener{
    final FavoriteGoodsFragment fragment;

    GoodsScrollListener(FavoriteGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // True only when the last row is on screen. For example, with 20 rows the last visible
        // position must be 19.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // obtainMessage() with no arguments leaves what at 0. A delay of 0 queues the
                // message at once.
                Message msg = fragment.timerHandler.obtainMessage();
                fragment.timerHandler.sendMessageDelayed(msg, 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
