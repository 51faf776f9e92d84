/*
 * On each message with what == 3, alternates between showing MyPostActivity's gifLeft and gifRight
 * views. totalCount serves as a 0/1 flag.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PostToggleHandler extends Handler
{
  final MyPostActivity activity;

  PostToggleHandler(MyPostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 3)
    {
      // Any nonzero totalCount takes the else branch and is reset to 0.
      if (this.activity.totalCount == 0)
      {
        this.activity.gifLeft.setVisibility(View.VISIBLE);
        this.activity.gifRight.setVisibility(View.GONE);
        this.activity.totalCount = 1;
      }
      else
      {
        this.activity.gifLeft.setVisibility(View.GONE);
        this.activity.gifRight.setVisibility(View.VISIBLE);
        this.activity.totalCount = 0;
      }
    }
  }
}
