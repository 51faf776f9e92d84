/*
 * Puts a Volley-loaded bitmap into the event activity's cover view. An error, or a null bitmap on
 * an immediate call, leaves the view empty.
 */
package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class EventImageLoadListener implements ImageLoader.ImageListener {
	final EventActivity activity;

	EventImageLoadListener(EventActivity owner) {
		this.activity = owner;
	}

	public void onErrorResponse(VolleyError error) {
		this.activity.cover.setImageResource(0);
	}

	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		this.activity.cover.setImageBitmap(container.getBitmap());
	}
}
