/*
 * Runnable whose only work is calling PostActivity.startImageLoading, the same action as
 * PostLoadRunnable.
 */
package com.obrefen.nb.ui.post;

class PostReloadRunnable
  implements Runnable
{
  final PostActivity activity;

  PostReloadRunnable(PostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.startImageLoading();
  }
}
