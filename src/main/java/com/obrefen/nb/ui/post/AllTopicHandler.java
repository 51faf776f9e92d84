/*
 * Handler that, for every message it receives, asks the owning AllTopicFragment_v2 to refresh its
 * issues, whatever the message holds.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class AllTopicHandler extends Handler
{
  final AllTopicFragment_v2 fragment;

  AllTopicHandler(AllTopicFragment_v2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.fragment.refreshIssues();
  }
}
