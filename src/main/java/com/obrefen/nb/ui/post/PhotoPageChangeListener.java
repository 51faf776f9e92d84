/*
 * Tracks the page shown by the preview pager in PhotoActivity.currentIndex and writes a one-based
 * position into the title.
 */
package com.obrefen.nb.ui.post;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PhotoActivity activity;

  PhotoPageChangeListener(PhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    this.activity.currentIndex = position;
    // Example: page index 0 with four paths gives (1/4).
    int i = 1 + this.activity.currentIndex;
    this.activity.titleView.setText("预览 (" + i + "/" + this.activity.imagePaths.size() + ")");
  }
}
