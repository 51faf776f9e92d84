/*
 * Handler that calls MyPostActivity.reload() for every message, whatever its what value.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class PostRefreshHandler extends Handler
{
  final MyPostActivity activity;

  PostRefreshHandler(MyPostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.activity.reload();
  }
}
