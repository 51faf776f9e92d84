/*
 * Fills the fragment's avatar image from an image load: the loaded bitmap on success, or the
 * default circle logo drawable on failure.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class CircleLogoListener implements ImageLoader.ImageListener {

	final CircleMainFragment_v2 fragment;

	CircleLogoListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.avatarImage.setImageResource(R.drawable.circle_logo_default);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley can call this immediately with a null bitmap while the image is still loading,
		// which clears the image until the second call.
		fragment.avatarImage.setImageBitmap(response.getBitmap());
	}
}
