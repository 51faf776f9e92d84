/*
 * Puts the image Volley loads for a TagListAdapter2 row into that row's image view, and clears the
 * view when loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TagImageListener implements ImageLoader.ImageListener {

    private final TagListAdapter2.TagViewHolder holder;
    final TagListAdapter2 adapter;

    TagImageListener(TagListAdapter2 adapter, TagListAdapter2.TagViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError verror) {
        // Resource id 0 means no drawable, so a failed load leaves the image empty.
        holder.image.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean flag) {
        holder.image.setImageBitmap(imageContainer.getBitmap());
    }
}
