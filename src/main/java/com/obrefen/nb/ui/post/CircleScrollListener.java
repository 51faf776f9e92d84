/*
 * Scroll listener that posts an empty message to MyCircleActivity.uiHandler when the list comes to
 * rest with its last item visible.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class CircleScrollListener
  implements AbsListView.OnScrollListener
{
  final MyCircleActivity activity;

  CircleScrollListener(MyCircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Example: with 20 rows the last visible position must be 19 and the state must be idle, so a
    // fling fires only once it stops.
    if ((view.getLastVisiblePosition() == -1 + view.getCount()) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
    {
      Message message = this.activity.uiHandler.obtainMessage();
      this.activity.uiHandler.sendMessageDelayed(message, 0L);
    }
  }
}
