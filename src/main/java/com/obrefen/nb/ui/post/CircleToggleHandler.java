/*
 * Handler that alternates between showing gifLeft and gifRight on each message with what == 3. It
 * uses MyCircleActivity.frameIndex as a 0/1 flag.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CircleToggleHandler extends Handler
{
  final MyCircleActivity activity;

  CircleToggleHandler(MyCircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 3)
    {
      // frameIndex 0 shows gifLeft and sets the flag to 1, and the next message shows gifRight and
      // sets it back to 0. Other what values are ignored.
      if (this.activity.frameIndex == 0)
      {
        this.activity.gifLeft.setVisibility(View.VISIBLE);
        this.activity.gifRight.setVisibility(View.GONE);
        this.activity.frameIndex = 1;
      }
      else
      {
        this.activity.gifLeft.setVisibility(View.GONE);
        this.activity.gifRight.setVisibility(View.VISIBLE);
        this.activity.frameIndex = 0;
      }
    }
  }
}
