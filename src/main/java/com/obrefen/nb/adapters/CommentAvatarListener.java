/*
 * Puts a Volley-loaded avatar bitmap into a comment row's photoView, and clears the image when
 * loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CommentAvatarListener implements ImageLoader.ImageListener
{
    private final CommentListAdapter.CommentViewHolder holder;
    final CommentListAdapter adapter;


    CommentAvatarListener(CommentListAdapter adapter, CommentListAdapter.CommentViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.holder.photoView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isCached)
    {
        // Volley may call this first with a null bitmap while the image is still loading, which
        // leaves the view empty.
        this.holder.photoView.setImageBitmap(response.getBitmap());
    }
}
