/*
 * Timer task that sends a what = 3 message to MyPostActivity.refreshHandler on each run, creating
 * a new Message each time.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class PostToggleTask extends TimerTask
{
  final MyPostActivity activity;

  PostToggleTask(MyPostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Message message = new Message();
    message.what = 3;
    this.activity.refreshHandler.sendMessage(message);
  }
}
