/*
 * Volley image callback bound to one goods row holder: the downloaded bitmap is set on the
 * holder's image view, and a failed load clears it.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GoodsImageListener implements ImageLoader.ImageListener {
    private final GoodsWaterfallAdapter.ViewHolder holder;
    final GoodsWaterfallAdapter adapter;

    GoodsImageListener(GoodsWaterfallAdapter adapter, GoodsWaterfallAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 sets no drawable, so the row shows an empty image instead of a stale one.
        holder.imageView.setImageResource(0);
    }
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // The bitmap can be null on an immediate call made before the download finishes.
        holder.imageView.setImageBitmap(response.getBitmap());
    }
}
