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
    int i = 1 + this.activity.currentIndex;
    this.activity.titleView.setText("预览 (" + i + "/" + this.activity.imagePaths.size() + ")");
  }
}
