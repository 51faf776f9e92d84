/*
 * Shows a Volley-loaded bitmap in the event detail activity's cover view, reaching the activity
 * through its response listener, and clears the cover on failure.
 */
package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class EventDetailImageLoadListener implements ImageLoader.ImageListener {
	final EventDetailResponseListener owner;

	EventDetailImageLoadListener(EventDetailResponseListener listener) {
		this.owner = listener;
	}

	public void onErrorResponse(VolleyError error) {
		this.owner.activity.cover.setImageResource(0);
	}

	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		this.owner.activity.cover.setImageBitmap(container.getBitmap());
	}
}
