/*
 * Puts the picture Volley loads for a flash-sale row into that row's rounded image view, and
 * clears it when loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class FlashBuyImageListener implements ImageLoader.ImageListener {

    private final FlashBuyAdapter.FlashBuyViewHolder holder;
    final FlashBuyAdapter adapter;
    
    FlashBuyImageListener(FlashBuyAdapter adapter, FlashBuyAdapter.FlashBuyViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError verror) {
        // Resource id 0 means no drawable, so a failed load leaves the view empty.
        holder.image.setImageResource(0);
        return;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean flag) {
        // Volley may call this first with a null bitmap while a request is pending, which clears
        // the view until the real image arrives.
        holder.image.setImageBitmap(imageContainer.getBitmap());
        return;
    }
}
