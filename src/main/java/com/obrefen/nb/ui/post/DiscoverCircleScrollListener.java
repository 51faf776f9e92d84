/*
 * Scroll listener for the discover-circle list. When scrolling stops with the last row visible, it
 * sends an empty message to the activity's handler, and that handler reloads through initPage.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class DiscoverCircleScrollListener implements AbsListView.OnScrollListener
{
    final DiscoverCircleActivity activity;


    DiscoverCircleScrollListener(DiscoverCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // 滚动到底部停下时加载更多
        if (view.getLastVisiblePosition() == (view.getCount() - 1) && scrollState == SCROLL_STATE_IDLE)
        {
            // For example, with 20 rows the count is 20, so only an idle stop with position 19
            // visible triggers a load; each idle stop at the bottom sends another message.
            Message message = activity.handler.obtainMessage();
            // A zero delay queues the load on the handler instead of running it inside the scroll
            // callback.
            activity.handler.sendMessageDelayed(message, 0);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount)
    {
    }
}
