/*
 * Volley image listener for one rounded image view in a paired row: a loaded bitmap fills it, and
 * a failed load shows the default circle logo instead.
 */
package com.obrefen.nb.adapters;

import com.obrefen.app.R;
import com.obrefen.nb.view.RoundedImageView;

class PairImageCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final PairedCircleAdapter adapter;
    private final RoundedImageView imageView;

    PairImageCallback(PairedCircleAdapter adapter, RoundedImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        imageView.setImageResource(R.drawable.circle_logo_default);
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley can call this immediately with a null bitmap on a cache miss, clearing the view
        // until the real image arrives.
        imageView.setImageBitmap(container.getBitmap());
    }
}
