/*
 * Reacts to scrolling of the recommended list. When scrolling stops with the last row visible, it
 * posts an empty message to the fragment's uiHandler. Every scroll callback is forwarded to
 * utilityHelper, and once scrolling is idle, the helper's scrolled distance decides whether the
 * back-to-top view is shown.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;

class RecommendedScrollListener implements AbsListView.OnScrollListener {
    final RecommendedFragment fragment;

    RecommendedScrollListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both conditions are needed, so reaching the end during a fling posts nothing; with 30
        // rows, the last visible position must be 29.
        if ((view.getLastVisiblePosition() == view.getCount() - 1)
                && (scrollState == SCROLL_STATE_IDLE)) {
            final Message msg = fragment.uiHandler.obtainMessage();
            fragment.uiHandler.sendMessageDelayed(msg, 0);
        }
        if (fragment.utilityHelper != null) {
            fragment.utilityHelper.onScrollStateChanged(view, scrollState);
            if (scrollState == SCROLL_STATE_IDLE) {
                int height = ScreenUtil.getScreenHeight(fragment.getActivity());
                // The usable height leaves out 100dp; on a 1920px screen where 100dp is 300px,
                // this is 1620px, so the button appears from 3240px scrolled.
                int screenHeight = height - ScreenUtil.dpToPx(fragment.getActivity(), 100.0F);
                YUILogUtil.error("onScrollStateChanged", "scrolledY:" + fragment.utilityHelper.getScrolledY());
                // show the back-to-top button after scrolling two screens down
                boolean show = (Math.abs(fragment.utilityHelper.getScrolledY()) >= screenHeight * 2);
                if (show) {
                    fragment.backToTopView.setVisibility(View.VISIBLE);
                } else {
                    fragment.backToTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (fragment.utilityHelper != null) {
            fragment.utilityHelper.onScroll(view, firstVisibleItem, 
                    visibleItemCount, totalItemCount);
        }
    }
}
