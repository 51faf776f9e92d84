/*
 * Shows or hides the activity's floating tab header (headTab) as the article list scrolls, and
 * asks the activity's uiHandler for more content when the list comes to rest at its end. onScroll
 * reads the activity's headerFrame height, footerView position, topicId, pagingHelper selection
 * and goods or linkPosts list, so all of these must be set before the list first scrolls.
 */
package com.obrefen.app;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

class ArticleScrollListener implements AbsListView.OnScrollListener {
    final ArticleActivity activity;

    ArticleScrollListener(ArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * The first two rows never show the tab, and neither does an article without a topic (topicId
     * null or "0").
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int headHeight = activity.headerFrame.getHeight();
        if (firstVisibleItem < 2) {
            activity.headTab.setVisibility(View.GONE);
        } else {
            if (activity.topicId != null && !activity.topicId.equals("0")) {
                // Tab index 0 measures against goods, any other index against linkPosts. With 5
                // entries, first rows 2 to 6 show the tab and row 8 onward hides it. At row 7 the
                // tab shows while footerView's top is more than headHeight away, keeps its current
                // state at exactly headHeight, and hides when it is closer.
                if (activity.pagingHelper.getSelectedIndex() == 0) {
                    if (firstVisibleItem >= activity.goods.size() + 3) {
                        activity.headTab.setVisibility(View.GONE);
                    } else if (Math.abs(activity.footerView.getTop()) > headHeight
                            || firstVisibleItem < activity.goods.size() + 2) {
                        activity.headTab.setVisibility(View.VISIBLE);
                    } else if (Math.abs(activity.footerView.getTop()) >= headHeight
                            || firstVisibleItem != activity.goods.size() + 2) {
                    } else {
                        activity.headTab.setVisibility(View.GONE);
                    }
                } else {
                    if (firstVisibleItem >= activity.linkPosts.size() + 3) {
                        activity.headTab.setVisibility(View.GONE);
                    } else if (Math.abs(activity.footerView.getTop()) > headHeight
                            || firstVisibleItem < activity.linkPosts.size() + 2) {
                        activity.headTab.setVisibility(View.VISIBLE);
                    } else if (Math.abs(activity.footerView.getTop()) >= headHeight
                            || firstVisibleItem != activity.linkPosts.size() + 2) {
                    } else {
                        activity.headTab.setVisibility(View.GONE);
                    }
                }
            } else {
                activity.headTab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when the last row is visible and scrolling has stopped; message code 2 is
        // posted with no delay for uiHandler to handle.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                Message message = activity.uiHandler.obtainMessage();
                message.what = 2;
                activity.uiHandler.sendMessageDelayed(message, 0);
            }
        }
    }
}
