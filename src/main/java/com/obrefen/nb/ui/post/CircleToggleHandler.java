package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class CircleToggleHandler extends Handler
{
  final MyCircleActivity activity;

  CircleToggleHandler(MyCircleActivity paramMyCircleActivity)
  {
    this.activity = paramMyCircleActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 3)
    {
      if (this.activity.requestState == 0)
      {
        this.activity.gifLeft.setVisibility(0);
        this.activity.gifRight.setVisibility(8);
        this.activity.requestState = 1;
      }
      else
      {
        this.activity.gifLeft.setVisibility(8);
        this.activity.gifRight.setVisibility(0);
        this.activity.requestState = 0;
      }
    }
  }
}
