/*
 * Timer task that sends a what = 3 message to AllTopicFragment_v2.loadHandler on each run, so the
 * work happens on that handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class ToggleTimerTask extends TimerTask
{
  final AllTopicFragment_v2 fragment;

  ToggleTimerTask(AllTopicFragment_v2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    Message message = new Message();
    message.what = 3;
    this.fragment.loadHandler.sendMessage(message);
  }
}
