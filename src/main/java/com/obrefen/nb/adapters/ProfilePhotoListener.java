/*
 * Fills the avatar of a RankListAdapter row with the photo Volley loads. If loading fails, it
 * shows the app's default profile picture instead of leaving the view blank.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class ProfilePhotoListener implements ImageLoader.ImageListener {

    private final RankListAdapter.RankViewHolder holder;
    final RankListAdapter adapter;
    
    ProfilePhotoListener(RankListAdapter rankListAdapter, RankListAdapter.RankViewHolder holder)
    {
        adapter = rankListAdapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError verror) {
        // On error the avatar falls back to the bundled default profile drawable.
        holder.avatarView.setImageResource(R.drawable.ig_profile_photo_default);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean flag) {
        Bitmap bitmap;
        // The bitmap can be null while the request is still pending, and the avatar then stays
        // empty until the image arrives.
        bitmap = imageContainer.getBitmap();
        holder.avatarView.setImageBitmap(bitmap);
        return;
    }
}
