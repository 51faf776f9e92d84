/*
 * Keeps PhotoActivity2.currentIndex in step with the ViewPager. It sets the selection icon for the
 * newly shown photo from whether that photo's path in PhotoPaths.paths is in selectedPaths.
 */
package com.obrefen.nb.ui.post;

import android.support.v4.view.ViewPager;

import com.obrefen.app.R;

class Photo2PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PhotoActivity2 activity;

  Photo2PageChangeListener(PhotoActivity2 activity)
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
    // currentIndex is set first because the lookup below reads it.
    this.activity.currentIndex = position;
    if (this.activity.selectedPaths.contains(PhotoPaths.paths.get(this.activity.currentIndex)))
      this.activity.selectImageView.setImageResource(R.drawable.ic_pic_noselect);
    else
      this.activity.selectImageView.setImageResource(R.drawable.ic_pic_selected);
  }
}
