/*
 * Volley image callback that fills one rounded image view for the main topic adapter with the
 * loaded bitmap, or clears the view when loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class RoundedImageLoadListener implements ImageLoader.ImageListener {
    private final RoundedImageView imageView;
    final TopicMainAdapter_v2 adapter;

    RoundedImageLoadListener(TopicMainAdapter_v2 adapter, RoundedImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 gives no drawable, so an error leaves the view empty rather than showing
        // the previous row's image.
        imageView.setImageResource(0);
    }
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        imageView.setImageBitmap(response.getBitmap());
    }
}
