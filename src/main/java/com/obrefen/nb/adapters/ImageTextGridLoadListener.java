/*
 * Writes Volley image-load results into the image view of one ImageTextGridAdapter cell, reached
 * through its GridItemHolder.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageTextGridLoadListener implements ImageLoader.ImageListener {
    final ImageTextGridAdapter adapter;

    private final ImageTextGridAdapter.GridItemHolder holder;

    ImageTextGridLoadListener(ImageTextGridAdapter adapter, ImageTextGridAdapter.GridItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource 0 clears the view, so a failed load shows no picture.
        holder.imageView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
        // For an uncached image Volley can call this first with a null bitmap, which blanks the
        // view until the real bitmap arrives.
        holder.imageView.setImageBitmap(response.getBitmap());
    }
}
