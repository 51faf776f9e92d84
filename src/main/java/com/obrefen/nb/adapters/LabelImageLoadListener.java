/*
 * Writes Volley image-load results into the image view of one ImageLabelGridAdapter cell, reached
 * through its GridItemHolder.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LabelImageLoadListener implements ImageLoader.ImageListener {
    final ImageLabelGridAdapter adapter;

    private final ImageLabelGridAdapter.GridItemHolder holder;

    LabelImageLoadListener(ImageLabelGridAdapter adapter, ImageLabelGridAdapter.GridItemHolder holder) {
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
        // Volley can call this first with a null bitmap when the image is not cached, which leaves
        // the view blank until the bitmap arrives.
        holder.imageView.setImageBitmap(response.getBitmap());
    }
}
