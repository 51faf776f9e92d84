/*
 * Image callback that writes a loaded level badge into one row's view holder.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LevelImageListener implements ImageLoader.ImageListener{
    final ContactAdapter adapter;
    private final ContactAdapter.ViewHolder holder;

    LevelImageListener(ContactAdapter adapter, ContactAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 clears the image, so a failed load leaves no stale badge from a recycled
        // row.
        holder.levelView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        holder.levelView.setImageBitmap(container.getBitmap());
    }
}
