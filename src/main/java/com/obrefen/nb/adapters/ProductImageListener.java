/*
 * Shows a Volley image result in a product row's imageView, setting the bitmap on success and
 * clearing the view on error.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ProductImageListener implements ImageLoader.ImageListener {
  final ProductSearchAdapter adapter;
  private final ProductSearchAdapter.ProductViewHolder holder;

  ProductImageListener(final ProductSearchAdapter adapter, final ProductSearchAdapter.ProductViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Resource id 0 names no drawable, so a failed load leaves the product image blank.
    holder.imageView.setImageResource(0);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    Bitmap bitmap = response.getBitmap();
    holder.imageView.setImageBitmap(bitmap);
  }
}
