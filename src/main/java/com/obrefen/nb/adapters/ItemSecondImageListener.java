/*
 * Volley image callback for one user avatar row: the loaded bitmap is shown in the holder's group
 * icon image, and a failed request clears that image.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ItemSecondImageListener implements ImageLoader.ImageListener {
    private final UserAvatarAdapter.UserAvatarViewHolder holder;
    final UserAvatarAdapter adapter;

    ItemSecondImageListener(UserAvatarAdapter adapter, UserAvatarAdapter.UserAvatarViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.groupIconImage.setImageResource(0);
    }
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate call can carry a null bitmap while loading is still under way, leaving the
        // icon blank until the second call delivers the image.
        holder.groupIconImage.setImageBitmap(response.getBitmap());
    }
}
