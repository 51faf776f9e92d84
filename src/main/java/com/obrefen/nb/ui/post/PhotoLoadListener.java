/*
 * Shows a loaded image in one RoundedImageView for SelfOrderActivity. On an error the view is set
 * to resource 0, which clears its image.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class PhotoLoadListener implements ImageLoader.ImageListener {

	final SelfOrderActivity activity;
	private final RoundedImageView imageView;

	PhotoLoadListener(SelfOrderActivity activity, RoundedImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		imageView.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// The bitmap is set even when it is null, as in Volley's immediate call before the load
		// ends, so the view stays blank until the image arrives.
		imageView.setImageBitmap(response.getBitmap());
	}
}
