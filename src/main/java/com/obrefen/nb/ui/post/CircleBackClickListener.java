/*
 * Click listener that hands the tap to MyCircleActivity.back(), which decides how the screen is
 * left.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class CircleBackClickListener
  implements View.OnClickListener
{
  final MyCircleActivity activity;

  CircleBackClickListener(MyCircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.back();
  }
}
