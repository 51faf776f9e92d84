/*
 * Passes a Volley image result into the image view of a LabelAllGridAdapter cell. A loaded bitmap
 * is set directly, and a failed load shows the icon_alllabel drawable instead.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class AllLabelImageListener implements ImageLoader.ImageListener {
  final LabelAllGridAdapter adapter;
  private final LabelAllGridAdapter.LabelAllViewHolder holder;

  AllLabelImageListener(LabelAllGridAdapter adapter, LabelAllGridAdapter.LabelAllViewHolder holder) {  this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Unlike the other label listeners, an error here shows a bundled icon rather than clearing
    // the view.
    holder.image.setImageResource(R.drawable.icon_alllabel);
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean b) {
    Bitmap bitmap = response.getBitmap();
    holder.image.setImageBitmap(bitmap);
  }
}
