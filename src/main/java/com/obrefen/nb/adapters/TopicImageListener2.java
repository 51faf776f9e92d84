/*
 * Receives the Volley result for a topic image and shows it in the given rounded image view, with
 * a default circular logo when the load fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;
import com.obrefen.nb.view.RoundedImageView;

class TopicImageListener2 implements ImageLoader.ImageListener {
	final AllTopicAdapter_v2 adapter;
	private final RoundedImageView imageView;

	TopicImageListener2(AllTopicAdapter_v2 adapter, RoundedImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request shows the default logo drawable in place of the topic image.
		imageView.setImageResource(R.drawable.circle_logo_default);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley may deliver a null bitmap first when isImmediate is true, and the real image
		// arrives in a later call.
		imageView.setImageBitmap(response.getBitmap());
	}
}
