/*
 * Tracks the load of one pager image in the image viewer. A failure hides the spinner, disables
 * saving and clears the image. A success hands the UI update to ImageLoadedRunnable on the UI
 * thread.
 */
package com.obrefen.app;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ExpandNetworkImageView;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {

	final NetImageActivity activity;
	private final ExpandNetworkImageView imageView;

	ImageLoadListener(NetImageActivity activity, ExpandNetworkImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.progressBar.setVisibility(View.GONE);
		activity.saveButton.setClickable(false);
		// Resource id 0 sets no drawable, which leaves the view empty.
		imageView.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean success) {
		activity.runOnUiThread(new ImageLoadedRunnable(this));
	}
}
