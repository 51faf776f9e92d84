/*
 * Timer task that sends a what = 3000 message to PostActivity.handler on each run, so the work
 * moves onto that handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class PostTimerTask extends TimerTask
{
  final PostActivity activity;

  PostTimerTask(PostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Message message = this.activity.handler.obtainMessage();
    message.what = 3000;
    this.activity.handler.sendMessage(message);
  }
}
