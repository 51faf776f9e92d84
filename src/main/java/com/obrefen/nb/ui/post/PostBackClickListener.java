package com.obrefen.nb.ui.post;

import android.view.View;

class PostBackClickListener
  implements View.OnClickListener
{
  final MyPostActivity activity;

  PostBackClickListener(MyPostActivity paramMyPostActivity)
  {
    this.activity = paramMyPostActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.back();
  }
}
