/*
 * Volley image callback that fills one rounded image view with the downloaded bitmap, or with the
 * no_flashbuy_today drawable when the request fails.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.obrefen.app.R;
import com.obrefen.nb.view.RoundedImageView;

class ShopDefaultImageListener implements ImageListener {

    final ShopFragment fragment;

    private final RoundedImageView imageView;

    ShopDefaultImageListener(ShopFragment fragment, RoundedImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        imageView.setImageResource(R.drawable.no_flashbuy_today);
    }

    @Override
    public void onResponse(ImageContainer response, boolean arg1) {
        // Volley's ImageLoader may call this first with isImmediate true and a null bitmap while
        // the request is still in flight, which leaves the view blank until the second call.
        imageView.setImageBitmap(response.getBitmap());
    }
}
