/*
 * Shows a Volley image result in a label cell of LabelAllGridAdapter, setting the returned bitmap
 * on success and clearing the image on error.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class LabelTileImageListener implements ImageLoader.ImageListener {

  final LabelAllGridAdapter adapter;
  private final RoundedImageView imageView;

  LabelTileImageListener(LabelAllGridAdapter adapter, RoundedImageView imageView) {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    imageView.setImageResource(0);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean b) {
    Bitmap bitmap = response.getBitmap();
      // A response whose bitmap is null also clears the image, because setImageBitmap(null)
      // removes the drawable.
      imageView.setImageBitmap(bitmap);
  }
}
