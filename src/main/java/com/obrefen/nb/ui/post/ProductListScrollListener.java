/*
 * Scroll listener for the product list. When scrolling stops with the last row visible, it sends a
 * message to the activity's refreshHandler. It also forwards every scroll event to the activity's
 * ListScrollTracker when one is set. Going through the handler means the refresh runs as a
 * separate message rather than inside this callback.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

import com.obrefen.nb.utils.ListScrollTracker;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;

class ProductListScrollListener implements AbsListView.OnScrollListener {
    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The last visible position equals count - 1 when the final row is on screen, e.g. index
        // 19 of 20 rows.
        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                ProductListActivity activity = this.activity;
                Message msg = activity.refreshHandler.obtainMessage();
                // A delay of 0 queues the message to run after the current callback returns.
                activity.refreshHandler.sendMessageDelayed(msg, 0);
            }
        }
        ListScrollTracker utils = this.activity.utils;
        // utils may be null; tracking is then skipped, but the refresh check above still runs.
        if (utils != null) {
            utils.onScrollStateChanged(absListView, scrollState);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int totalScrollHeight = ScreenUtil.getScreenHeight(this.activity) - ScreenUtil.dpToPx(this.activity, 100);
                YUILogUtil.error("onScrollStateChanged", "scrolledY:" + utils.getScrolledY());
                int scrolledY = Math.abs(utils.getScrolledY());
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListScrollTracker utils = activity.utils;
        if (utils != null) {
            utils.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
