/*
 * Image callback for the group icon view: it shows a loaded bitmap, and on error clears the image
 * by setting resource id 0.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class HomePageCoverListener implements ImageLoader.ImageListener {

	final HomePageActivity activity;

	HomePageCoverListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		activity.groupIconView.setImageResource(0);
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer container,
			final boolean isImmediate) {
		// Volley's ImageLoader may first call this with a null bitmap while the request is in
		// flight, which leaves the view empty until the image arrives.
		activity.groupIconView.setImageBitmap(container.getBitmap());
	}

}
