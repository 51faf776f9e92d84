/*
 * Receives the Volley ImageLoader result for the image view of one PostContentAdapter row through
 * the holder. On success it sets the bitmap, and on error it clears the view.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PostContentImageListener implements ImageLoader.ImageListener {
    final PostContentAdapter adapter;
    private final PostContentAdapter.PostContentViewHolder holder;

    /**
     * Constructor.
     */
    PostContentImageListener(PostContentAdapter adapter, PostContentAdapter.PostContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The holder is reached at callback time, so a recycled holder receives whatever request
        // finishes last.
        holder.image.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        holder.image.setImageBitmap(imageContainer.getBitmap());
    }
}
