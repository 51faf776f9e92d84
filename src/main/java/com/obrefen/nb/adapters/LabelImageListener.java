/*
 * Shows a Volley image result in a LabelGridAdapter2 cell's image view: the returned bitmap on
 * success, nothing on error.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class  LabelImageListener implements ImageLoader.ImageListener {
  final LabelGridAdapter2 adapter;
  private final RoundedImageView imageView;

  LabelImageListener(LabelGridAdapter2 adapter, RoundedImageView imageView) {  this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Resource id 0 names no drawable, so a failed load clears the view rather than showing a
    // placeholder.
    imageView.setImageResource(0);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean b) {
    Bitmap bitmap = response.getBitmap();
    imageView.setImageBitmap(bitmap);
  }
}
