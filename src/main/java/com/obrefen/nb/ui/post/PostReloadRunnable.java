package com.obrefen.nb.ui.post;

class PostReloadRunnable
  implements Runnable
{
  final PostActivity activity;

  PostReloadRunnable(PostActivity paramPostActivity)
  {
    this.activity = paramPostActivity;
  }

  @Override
  public void run()
  {
    this.activity.startImageLoading();
  }
}
