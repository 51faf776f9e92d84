/*
 * Click listener that hands the tap to PhotoActivity.back(), which decides how the preview screen
 * is left.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class PhotoBackClickListener
  implements View.OnClickListener
{
  final PhotoActivity activity;

  PhotoBackClickListener(PhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.back();
  }
}
