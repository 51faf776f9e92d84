/*
 * Volley image callback for one topic row holder: the downloaded bitmap fills the holder's photo
 * view, and a failed load empties it.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PhotoImageListener implements ImageLoader.ImageListener {
    private final TopicListAdapter2.ViewHolder holder;
    final TopicListAdapter2 adapter;

    PhotoImageListener(TopicListAdapter2 adapter, TopicListAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.photoView.setImageResource(0);
    }
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // With isImmediate true the bitmap may be null because the request is still pending; the
        // later call then sets the real image.
        holder.photoView.setImageBitmap(response.getBitmap());
    }
}
