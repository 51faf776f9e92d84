package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class PostToggleHandler extends Handler
{
  final MyPostActivity activity;

  PostToggleHandler(MyPostActivity paramMyPostActivity)
  {
    this.activity = paramMyPostActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 3)
    {
      if (this.activity.totalCount == 0)
      {
        this.activity.gifLeft.setVisibility(0);
        this.activity.gifRight.setVisibility(8);
        this.activity.totalCount = 1;
      }
      else
      {
        this.activity.gifLeft.setVisibility(8);
        this.activity.gifRight.setVisibility(0);
        this.activity.totalCount = 0;
      }
    }
  }
}
