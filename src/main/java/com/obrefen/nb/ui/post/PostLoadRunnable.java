package com.obrefen.nb.ui.post;

class PostLoadRunnable
  implements Runnable
{
  final PostActivity activity;

  PostLoadRunnable(PostActivity paramPostActivity)
  {
    this.activity = paramPostActivity;
  }

  @Override
  public void run()
  {
    this.activity.startImageLoading();
  }
}
