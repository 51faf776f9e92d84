/*
 * Watches the shop goods list. When scrolling stops with the last row visible, it posts a message
 * to the fragment's uiHandler. It also forwards scroll events to the fragment's scrollHelper and
 * uses that helper's scrolled distance to show or hide the back-to-top button.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.obrefen.nb.utils.ScreenUtil;

class ShopScrollListener implements OnScrollListener {

    final ShopFragment fragment;

    ShopScrollListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (scrollState == SCROLL_STATE_IDLE) {
                Message message = fragment.uiHandler.obtainMessage();
                // A delay of 0 queues the message on the handler's looper, so it runs after this
                // callback returns and not inside it.
                fragment.uiHandler.sendMessageDelayed(message, 0);
            }
        }
        if (fragment.scrollHelper != null) {
            fragment.scrollHelper.onScrollStateChanged(view, scrollState);
            // Visibility is recomputed only when scrolling settles, not during a fling.
            if (scrollState == SCROLL_STATE_IDLE) {
                // The threshold is the screen height minus ScreenUtil's value for 100 dp. If that
                // gives 1620 px, the button appears once the absolute scrolled distance reaches
                // 3240 px.
                int screenHeight =
                        ScreenUtil.getScreenHeight(fragment.getActivity()) -
                                ScreenUtil.dipToPx(fragment.getActivity(), 100.0F);
                if (Math.abs(fragment.scrollHelper.getScrolledY()) >= (screenHeight * 2)) {
                    fragment.backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.backToTopButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (fragment.scrollHelper != null) {
            fragment.scrollHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
