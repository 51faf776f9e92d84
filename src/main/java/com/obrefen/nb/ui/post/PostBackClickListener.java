/*
 * Click listener that hands the tap to MyPostActivity.back(), which decides how the screen is
 * left.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class PostBackClickListener
  implements View.OnClickListener
{
  final MyPostActivity activity;

  PostBackClickListener(MyPostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.back();
  }
}
