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
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if ((paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount()) && (paramInt == AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
    {
      Message localMessage = this.activity.uiHandler.obtainMessage();
      this.activity.uiHandler.sendMessageDelayed(localMessage, 0L);
    }
  }
}
