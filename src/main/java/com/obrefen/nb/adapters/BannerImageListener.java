/*
 * Receives the outcome of a Volley ImageLoader request for one banner RoundedImageView. A
 * delivered bitmap is set on the view, and an error clears the view instead.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class BannerImageListener implements ImageLoader.ImageListener {
    final ProductBannerPageAdapter adapter;
    private final RoundedImageView image;

    /**
     * Constructor.
     */
    BannerImageListener(ProductBannerPageAdapter adapter, RoundedImageView image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 sets no drawable, so a failed load leaves the view blank rather than
        // showing an earlier picture.
        image.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        image.setImageBitmap(response.getBitmap());
    }
}
