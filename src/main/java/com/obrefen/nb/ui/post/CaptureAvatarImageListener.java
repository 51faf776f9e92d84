/*
 * Volley image callback that puts the loaded avatar into the fragment's iconImage, or the default
 * profile drawable when loading fails.
 */
package com.obrefen.nb.ui.post;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class CaptureAvatarImageListener implements ImageLoader.ImageListener {
    final CaptureLvFragment fragment;

    CaptureAvatarImageListener(CaptureLvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError vErr) {
        fragment.iconImage.setImageResource(R.drawable.ig_profile_photo_default);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
        Bitmap bitmap = response.getBitmap();
        fragment.iconImage.setImageBitmap(bitmap);
    }
}
