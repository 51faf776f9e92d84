/*
 * Volley image callback that puts a downloaded cover bitmap into the coverImage view of the
 * activity reached through an ArticleDetailListener, or clears that view when loading fails.
 */
package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ArticleImageCallback implements ImageLoader.ImageListener {

	final ArticleDetailListener holder;

	ArticleImageCallback(ArticleDetailListener listener) {
		holder = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Resource id 0 sets no drawable, which leaves the cover blank.
		holder.activity.coverImage.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley may call this immediately with a null bitmap when the image is not cached, which
		// also blanks the view until a later call brings the bitmap.
		holder.activity.coverImage.setImageBitmap(response.getBitmap());
		
	}
}
