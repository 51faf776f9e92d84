/*
 * Avatar callback for a contact row: a loaded bitmap goes into the holder's photo view, and any
 * load error shows the default profile drawable.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class AvatarImageListener implements ImageLoader.ImageListener{
    final ContactAdapter adapter;
    private final ContactAdapter.ViewHolder holder;

    AvatarImageListener(ContactAdapter adapter, ContactAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        holder.photoView.setImageResource(R.drawable.ig_profile_photo_default);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley may call this first with a null bitmap, which leaves the view blank until the
        // image arrives.
        holder.photoView.setImageBitmap(container.getBitmap());
    }
}
