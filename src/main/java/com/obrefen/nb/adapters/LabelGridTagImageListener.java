/*
 * Loads into the same tag image view of a LabelGridAdapter row as LabelGridImageListener and
 * behaves the same way: it shows the loaded bitmap and clears the view on error.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LabelGridTagImageListener implements ImageLoader.ImageListener {

    private final LabelGridAdapter.LabelGridViewHolder holder;
    final LabelGridAdapter adapter;

    LabelGridTagImageListener(LabelGridAdapter adapter, LabelGridAdapter.LabelGridViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError verror) {
        holder.tagImage.setImageResource(0);
        return;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean flag) {
        // A null bitmap, such as an immediate callback before the download ends, leaves the view
        // empty until a later response.
        holder.tagImage.setImageBitmap(imageContainer.getBitmap());
        return;
    }
}
