/*
 * Puts a Volley-loaded level icon into a comment row's userClassIcon, and clears the icon when
 * loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LevelIconLoadListener implements ImageLoader.ImageListener
{
    private final CommentListAdapter.CommentViewHolder holder;
    final CommentListAdapter adapter;


    LevelIconLoadListener(CommentListAdapter adapter, CommentListAdapter.CommentViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Resource id 0 sets no drawable, so a failed load leaves the icon blank rather than
        // showing a stale image.
        this.holder.userClassIcon.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isCached)
    {
        this.holder.userClassIcon.setImageBitmap(response.getBitmap());
    }
}
