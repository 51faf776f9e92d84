/*
 * Volley image callback that puts the loaded bitmap into one rounded image view and clears that
 * view when the request fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.obrefen.nb.view.RoundedImageView;

class ShopImageLoadListener implements ImageListener {

    final ShopFragment fragment;

    private final RoundedImageView imageView;

    ShopImageLoadListener(ShopFragment fragment, RoundedImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Resource id 0 names no drawable, so the view is left empty rather than showing a
        // placeholder.
        imageView.setImageResource(0);
    }

    @Override
    public void onResponse(ImageContainer response, boolean arg1) {
        imageView.setImageBitmap(response.getBitmap());
    }
}
