/*
 * Shows a Volley image load result in the photo view of one CircleListAdapter row.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CircleImageCallback implements ImageLoader.ImageListener {
    final CircleListAdapter owner;
    private final CircleListAdapter.CircleViewHolder holder;

    CircleImageCallback(CircleListAdapter owner, CircleListAdapter.CircleViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 empties the view on failure instead of showing a placeholder.
        holder.photoView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley can first call this with a null bitmap on a cache miss, which also empties the
        // view until the load completes.
        holder.photoView.setImageBitmap(container.getBitmap());
    }
}
