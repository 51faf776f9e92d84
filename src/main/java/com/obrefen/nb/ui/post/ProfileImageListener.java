/*
 * Volley image callback that shows a loaded avatar bitmap in the post detail activity's
 * avatarView. It falls back to the default profile drawable when the download fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class ProfileImageListener implements ImageLoader.ImageListener {
    final PostDetailActivity activity;

    ProfileImageListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The cover and level icons are emptied on failure, but the avatar gets a placeholder
        // image instead.
        activity.avatarView.setImageResource(R.drawable.ig_profile_photo_default);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        activity.avatarView.setImageBitmap(response.getBitmap());
    }
}
