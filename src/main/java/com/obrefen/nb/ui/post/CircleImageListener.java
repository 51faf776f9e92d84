/*
 * Volley image callback for CircleInfoEditActivity that puts the loaded circle logo into logoImage
 * and clears it on error.
 */
package com.obrefen.nb.ui.post;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CircleImageListener implements ImageLoader.ImageListener {
    final CircleInfoEditActivity activity;

    CircleImageListener(CircleInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError vErr) {
        // Resource id 0 sets no drawable, so a failed load leaves the logo empty.
        activity.logoImage.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
        // When isImmediate is true and nothing is cached, the bitmap can be null. That blanks the
        // view until the real image arrives.
        Bitmap bitmap = response.getBitmap();
        activity.logoImage.setImageBitmap(bitmap);
    }
}
