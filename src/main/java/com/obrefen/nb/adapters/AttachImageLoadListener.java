/*
 * Writes Volley image-load results into the image view of one AttachImageAdapter row, reached
 * through its ImageViewHolder.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class AttachImageLoadListener implements ImageLoader.ImageListener {
    final AttachImageAdapter adapter;

    private final AttachImageAdapter.ImageViewHolder holder;

    AttachImageLoadListener(AttachImageAdapter adapter, AttachImageAdapter.ImageViewHolder holder) {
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
        // Volley can call this first with a null bitmap when the image is not cached, which blanks
        // the view until the real bitmap arrives.
        holder.imageView.setImageBitmap(response.getBitmap());
    }
}
