/*
 * Receives Volley image results for a banner row and shows them in the holder's bannerImage,
 * setting the bitmap on success.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class BannerImageListener2 implements ImageLoader.ImageListener {

  final BannerAdapter adapter;
  private final BannerAdapter.BannerViewHolder holder;

  BannerImageListener2(BannerAdapter adapter, BannerAdapter.BannerViewHolder holder) {
    this.adapter = adapter;
    this.holder =holder;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Resource id 0 names no drawable, so a failed load leaves the banner empty.
    holder.bannerImage.setImageResource(0);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean b) {
    Bitmap bitmap = response.getBitmap();
    holder.bannerImage.setImageBitmap(bitmap);
  }
}
