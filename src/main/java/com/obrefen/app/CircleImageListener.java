package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image callback that puts the downloaded bitmap into the circleImage view of
 * ArticleActivity, or clears that view when the load fails.
 */
class CircleImageListener implements ImageLoader.ImageListener {
    final ArticleActivity activity;

    CircleImageListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 leaves the view with no image.
        activity.circleImage.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        activity.circleImage.setImageBitmap(response.getBitmap());
    }
}
