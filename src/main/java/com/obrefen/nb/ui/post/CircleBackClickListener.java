package com.obrefen.nb.ui.post;

import android.view.View;

class CircleBackClickListener
  implements View.OnClickListener
{
  final MyCircleActivity activity;

  CircleBackClickListener(MyCircleActivity paramMyCircleActivity)
  {
    this.activity = paramMyCircleActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.back();
  }
}
