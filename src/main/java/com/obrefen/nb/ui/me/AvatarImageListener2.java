/*
 * Volley image-load callback for the profile edit screen's avatar view: the container's bitmap is
 * shown whenever a response arrives, and any load error shows the bundled default profile photo
 * instead.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class AvatarImageListener2 implements ImageLoader.ImageListener {

    final UserInfoEditActivity activity;

    AvatarImageListener2(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        activity.avatarView.setImageBitmap(container.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.avatarView.setImageResource(R.drawable.ig_profile_photo_default);
    }
}
