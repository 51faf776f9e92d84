/*
 * Shows a Volley ImageLoader result in the activity's coverImage view: it sets the loaded bitmap
 * on success and clears the image on failure.
 */
package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ArticleImageListener implements ImageLoader.ImageListener {
    final ArticleActivity activity;

    ArticleImageListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // Resource id 0 sets no drawable, so the cover view goes blank.
        activity.coverImage.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean immediate) {
        activity.coverImage.setImageBitmap(imageContainer.getBitmap());
    }
}
