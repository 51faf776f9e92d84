/*
 * Runnable whose only action is to call PostActivity.startImageLoading.
 */
package com.obrefen.nb.ui.post;

class PostLoadRunnable
  implements Runnable
{
  final PostActivity activity;

  PostLoadRunnable(PostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.startImageLoading();
  }
}
