/*
 * Deletes the photo shown in PhotoActivity's preview pager. With one thumbnail left, it clears
 * BitmapDecoder's lists, count and the cache, then closes the screen. Otherwise it removes the
 * entry from the activity's bitmaps, paths and thumbnails and rebuilds the pager. It then points
 * BitmapDecoder at the activity's lists and deletes the cached JPEG of every name removed so far.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.obrefen.nb.utils.CacheUtil;

class PhotoDeleteClickListener
  implements View.OnClickListener
{
  final PhotoActivity activity;

  PhotoDeleteClickListener(PhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (this.activity.thumbList.size() == 1)
    {
      BitmapDecoder.bitmaps.clear();
      BitmapDecoder.paths.clear();
      BitmapDecoder.count = 0;
      CacheUtil.clearCache();
      this.activity.finish();
    }
    else
    {
      // file name of the current image, without folder and extension
      String str1 = this.activity.imagePaths.get(this.activity.currentIndex).substring(1 + this.activity.imagePaths.get(this.activity.currentIndex).lastIndexOf("/"), this.activity.imagePaths.get(this.activity.currentIndex).lastIndexOf("."));
      // The same currentIndex is removed from bitmaps, imagePaths and thumbList, so the three
      // lists stay aligned.
      this.activity.bitmaps.remove(this.activity.currentIndex);
      this.activity.imagePaths.remove(this.activity.currentIndex);
      this.activity.deletedNames.add(str1);
      this.activity.count = (-1 + this.activity.count);
      this.activity.pager.removeAllViews();
      this.activity.thumbList.remove(this.activity.currentIndex);
      this.activity.pagerAdapter.setList(this.activity.thumbList);
      this.activity.pagerAdapter.notifyDataSetChanged();
      // Deleting index 2 moves the pager to index 1. At index 0 the pager stays put and the title
      // is rewritten by hand, e.g. (1/3) when three paths remain.
      if (this.activity.currentIndex > 0)
      {
        this.activity.pager.setCurrentItem(this.activity.currentIndex - 1);
      }
      else
      {
        int m = 1 + this.activity.currentIndex;
        this.activity.titleView.setText("预览 (" + m + "/" + this.activity.imagePaths.size() + ")");
      }
      // BitmapDecoder now holds the activity's own list objects, so later changes through either
      // side show in both.
      BitmapDecoder.bitmaps = this.activity.bitmaps;
      BitmapDecoder.paths = this.activity.imagePaths;
      BitmapDecoder.count = this.activity.count;
      // deletedNames keeps every name removed while the screen is open, so files removed by
      // earlier taps are passed to deleteFile again on each later tap.
      for (int k = 0; k < this.activity.deletedNames.size(); k++)
      {
        String str2 = this.activity.deletedNames.get(k);
        CacheUtil.deleteFile(str2 + ".JPEG");
      }
    }
  }
}
