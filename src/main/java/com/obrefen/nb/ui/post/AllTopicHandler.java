package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class AllTopicHandler extends Handler
{
  final AllTopicFragment_v2 activity;

  AllTopicHandler(AllTopicFragment_v2 paramAllTopicFragment_v2)
  {
    this.activity = paramAllTopicFragment_v2;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    this.activity.refreshIssues();
  }
}
