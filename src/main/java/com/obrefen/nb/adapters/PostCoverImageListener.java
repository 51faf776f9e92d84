/*
 * Applies the Volley ImageLoader result to the cover image of one PostListAdapter row. On success
 * it sets the returned bitmap, and on error it clears the view.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PostCoverImageListener implements ImageLoader.ImageListener {
    final PostListAdapter adapter;
    private final PostListAdapter.PostViewHolder holder;

    /**
     * Constructor.
     */
    PostCoverImageListener(PostListAdapter adapter, PostListAdapter.PostViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 removes the drawable, so the cover stays blank after a failed load.
        holder.coverImage.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        holder.coverImage.setImageBitmap(imageContainer.getBitmap());
    }
}
