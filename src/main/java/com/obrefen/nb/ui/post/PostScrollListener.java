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
    this.handler = activity.uiHandler;
  }

  PostScrollListener(PostFragment fragment)
  {
    this.handler = fragment.refreshHandler;
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if ((paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount()) && (paramInt == AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
    {
      Message localMessage = this.handler.obtainMessage();
      this.handler.sendMessageDelayed(localMessage, 0L);
    }
  }
}
