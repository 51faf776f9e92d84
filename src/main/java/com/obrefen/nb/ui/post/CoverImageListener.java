/*
 * Volley image callback that puts a loaded bitmap into the post detail activity's groupIconView,
 * and clears that view when loading fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CoverImageListener implements ImageLoader.ImageListener {
    final PostDetailActivity activity;

    CoverImageListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Resource id 0 means no drawable, so the view shows nothing.
        activity.groupIconView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        activity.groupIconView.setImageBitmap(response.getBitmap());
    }
}
