/*
 * Closes PhotoActivity on a single tap on the photo view, wherever it lands. The tap coordinates
 * are ignored.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.easemob.easeui.widget.photoview.PhotoViewAttacher;

class PhotoViewTapListener
  implements PhotoViewAttacher.OnViewTapListener
{
  final PhotoActivity activity;

  PhotoViewTapListener(PhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onViewTap(View view, float x, float y)
  {
    this.activity.finish();
  }
}
