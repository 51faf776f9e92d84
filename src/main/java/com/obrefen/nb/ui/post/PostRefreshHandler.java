package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class PostRefreshHandler extends Handler
{
  final MyPostActivity activity;

  PostRefreshHandler(MyPostActivity paramMyPostActivity)
  {
    this.activity = paramMyPostActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    this.activity.reload();
  }
}
