package com.obrefen.nb.ui.post;

import android.os.Message;
import android.widget.AbsListView;

class PostScrollListener
  implements AbsListView.OnScrollListener
{
  final MyPostActivity activity;

  PostScrollListener(MyPostActivity paramMyPostActivity)
  {
    this.activity = paramMyPostActivity;
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if ((paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount()) && (paramInt == 0))
    {
      Message localMessage = this.activity.uiHandler.obtainMessage();
      this.activity.uiHandler.sendMessageDelayed(localMessage, 0L);
    }
  }
}
