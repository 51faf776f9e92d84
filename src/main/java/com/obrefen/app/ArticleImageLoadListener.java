/*
 * Puts a Volley-loaded bitmap into the article activity's cover view.
 */
package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ArticleImageLoadListener implements ImageLoader.ImageListener {
    final ArticleActivity2 activity;

    ArticleImageLoadListener(ArticleActivity2 owner) {
        activity = owner;
    }

    public void onErrorResponse(VolleyError error) {
        activity.coverImage.setImageResource(0);
    }

    /**
     * An immediate call can carry a null bitmap, which empties the view until the loaded one
     * arrives.
     */
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        activity.coverImage.setImageBitmap(container.getBitmap());
    }
}
