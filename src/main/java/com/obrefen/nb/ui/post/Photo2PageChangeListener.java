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
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    this.activity.currentIndex = paramInt;
    if (this.activity.selectedPaths.contains(PhotoPaths.paths.get(this.activity.currentIndex)))
      this.activity.selectImageView.setImageResource(R.drawable.ic_pic_noselect);
    else
      this.activity.selectImageView.setImageResource(R.drawable.ic_pic_selected);
  }
}
