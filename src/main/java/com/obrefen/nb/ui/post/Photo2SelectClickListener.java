/*
 * Toggles whether the photo at PhotoActivity2.currentIndex is in selectedPaths, switches its icon
 * and changes the number in countView by one.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.obrefen.app.R;

class Photo2SelectClickListener
  implements View.OnClickListener
{
  final PhotoActivity2 activity;

  Photo2SelectClickListener(PhotoActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // An already selected path is removed and countView goes up by one, e.g. "3" becomes "4". An
    // unselected path is added and countView goes down by one. countView must hold a number, or
    // Integer.parseInt throws.
    if (this.activity.selectedPaths.contains(PhotoPaths.paths.get(this.activity.currentIndex)))
    {
      this.activity.selectedPaths.remove(PhotoPaths.paths.get(this.activity.currentIndex));
      this.activity.selectImageView.setImageResource(R.drawable.ic_pic_selected);
      int j = 1 + Integer.parseInt(this.activity.countView.getText().toString().trim());
      this.activity.countView.setText(String.valueOf(j));
    }
    else
    {
      this.activity.selectedPaths.add(PhotoPaths.paths.get(this.activity.currentIndex));
      this.activity.selectImageView.setImageResource(R.drawable.ic_pic_noselect);
      int i = -1 + Integer.parseInt(this.activity.countView.getText().toString().trim());
      this.activity.countView.setText(String.valueOf(i));
    }
  }
}
