/*
 * Volley image callback that sets the loaded bitmap on the post detail activity's levelIconView,
 * or clears that view with resource id 0 when the request fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ThumbImageListener implements ImageLoader.ImageListener {
    final PostDetailActivity activity;

    ThumbImageListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.levelIconView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        activity.levelIconView.setImageBitmap(response.getBitmap());
    }
}
