package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class ToggleTimerTask extends TimerTask
{
  final AllTopicFragment_v2 activity;

  ToggleTimerTask(AllTopicFragment_v2 paramAllTopicFragment)
  {
    this.activity = paramAllTopicFragment;
  }

  @Override
  public void run()
  {
    Message localMessage = new Message();
    localMessage.what = 3;
    this.activity.loadHandler.sendMessage(localMessage);
  }
}
