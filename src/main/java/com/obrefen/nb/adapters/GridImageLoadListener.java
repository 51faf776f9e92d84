/*
 * Writes Volley image-load results into the image view of one ImageGridAdapter cell, reached
 * through its GridItemHolder.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GridImageLoadListener implements ImageLoader.ImageListener {
    final ImageGridAdapter adapter;

    private final ImageGridAdapter.GridItemHolder holder;

    GridImageLoadListener(ImageGridAdapter adapter, ImageGridAdapter.GridItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource 0 clears the cell, so a failed load shows no picture.
        holder.imageView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
        // Volley may first deliver a null bitmap for an uncached image, which blanks the cell
        // until the real bitmap comes.
        holder.imageView.setImageBitmap(response.getBitmap());
    }
}
