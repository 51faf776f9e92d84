/*
 * Fills one rounded image view on the product screen from an image loader: it sets the loaded
 * bitmap on a response and clears the image on an error.
 */
package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class RoundedImageListener implements ImageLoader.ImageListener {

	final ProductActivity activity;

	private final RoundedImageView imageView;

	RoundedImageListener(ProductActivity activity, RoundedImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		imageView.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean success) {
		imageView.setImageBitmap(response.getBitmap());
	}
}
