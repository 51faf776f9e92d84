/*
 * Loads PostFragment's header avatar. A loaded bitmap replaces the current image, and a failed
 * load shows the default circle logo instead.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class IntroAvatarListener implements ImageLoader.ImageListener {

	final PostFragment fragment;

	IntroAvatarListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.headerAvatar.setImageResource(R.drawable.circle_logo_default);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A null bitmap, as in Volley's immediate call before the load ends, leaves the current
		// image in place.
		if (response.getBitmap() != null) {
			fragment.headerAvatar.setImageBitmap(response.getBitmap());
		}
	}
}
