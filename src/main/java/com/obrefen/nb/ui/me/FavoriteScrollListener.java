/*
 * Scroll listener that loads more favorites once scrolling stops on the last row, by posting an
 * empty message to the fragment's uiHandler.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;
import android.widget.AbsListView;

class FavoriteScrollListener implements AbsListView.OnScrollListener {

    final FavoriteArticleFragment fragment;

    FavoriteScrollListener(FavoriteArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires only when the last position (count - 1, e.g. 19 of 20 rows) is visible and
        // the list is idle.
        if (view.getLastVisiblePosition() == (view.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
            Message message = fragment.uiHandler.obtainMessage(); //从消息池取消息，可以减少创建。
            fragment.uiHandler.sendMessageDelayed(message, 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
