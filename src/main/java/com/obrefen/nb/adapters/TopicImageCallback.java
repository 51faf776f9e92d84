/*
 * Shows a Volley image load result in the photo view of one CircleManageAdapter row, falling back
 * to the default circle logo when loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class TopicImageCallback implements ImageLoader.ImageListener {
    final CircleManageAdapter owner;
    private final CircleManageAdapter.ManageViewHolder holder;

    TopicImageCallback(CircleManageAdapter owner, CircleManageAdapter.ManageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.photoView.setImageResource(R.drawable.circle_logo_default);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // A null bitmap on an immediate cache miss empties the view until the load completes.
        holder.photoView.setImageBitmap(container.getBitmap());
    }
}
