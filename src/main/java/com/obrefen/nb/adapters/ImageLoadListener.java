/*
 * Volley image callback for avatars and title tip images: it shows the loaded bitmap on the target
 * view and clears the view on error.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class ImageLoadListener implements ImageLoader.ImageListener {
	private final RoundedImageView view;
    final PostListAdapter2 adapter;

    ImageLoadListener(PostListAdapter2 adapter, RoundedImageView view) {
	    this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
		view.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// On a cache miss ImageLoader first calls this with a null bitmap and isImmediate true,
		// which clears the view until the real bitmap arrives.
		Bitmap bitmap = response.getBitmap();
		view.setImageBitmap(bitmap);

    }

}
