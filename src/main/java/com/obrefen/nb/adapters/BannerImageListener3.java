/*
 * Volley image callback for one banner slot: a loaded bitmap goes into the rounded image view, and
 * a failed request leaves that view without an image.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView3;

class BannerImageListener3 implements ImageLoader.ImageListener {
    private final RoundedImageView3 imageView;
    final BannerPageAdapter adapter;

    BannerImageListener3(BannerPageAdapter adapter, RoundedImageView3 imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        imageView.setImageResource(0);
    }
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call this first with isImmediate true and a null bitmap while the request is
        // pending, which blanks the view until the real bitmap arrives.
        imageView.setImageBitmap(response.getBitmap());
    }
}
