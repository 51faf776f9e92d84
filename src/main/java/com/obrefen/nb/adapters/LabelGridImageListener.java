/*
 * Writes the result of a Volley image request into a LabelGridAdapter cell's main image, and
 * clears that image when the request fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LabelGridImageListener implements ImageLoader.ImageListener {


    private final LabelGridAdapter.LabelGridViewHolder holder;
    final LabelGridAdapter adapter;
    
    LabelGridImageListener(LabelGridAdapter adapter, LabelGridAdapter.LabelGridViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError verror) {
        holder.image.setImageResource(0);
    }

    /**
     * Volley's ImageLoader may call this first with a null bitmap when the image is not cached,
     * which leaves the image empty until the loaded bitmap arrives.
     */
    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean flag) {
        holder.image.setImageBitmap(imageContainer.getBitmap());
    }
}
