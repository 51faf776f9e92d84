/*
 * Scroll listener shared by MyPostActivity and PostFragment. When the list stops scrolling with
 * its last item visible, it sends an empty message to the handler taken from its owner at
 * construction.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

class PostScrollListener
  implements AbsListView.OnScrollListener
{
  final Handler handler;

  PostScrollListener(MyPostActivity activity)
  {
    // The handler is read once here, so replacing the activity's uiHandler later does not reach
    // this listener.
    this.handler = activity.uiHandler;
  }

  PostScrollListener(PostFragment fragment)
  {
    this.handler = fragment.refreshHandler;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if ((view.getLastVisiblePosition() == -1 + view.getCount()) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
    {
      Message message = this.handler.obtainMessage();
      this.handler.sendMessageDelayed(message, 0L);
    }
  }
}
