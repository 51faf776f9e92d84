/*
 * Sets the fragment's header image from the image loader. A successful reply shows its bitmap, and
 * an error clears the image by setting resource 0. isImmediate is ignored, so a null bitmap from
 * an immediate callback is set as is.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SerializeContentImageListener implements
		ImageLoader.ImageListener {

	final SerializeContentFragment_v2 fragment;

	SerializeContentImageListener(SerializeContentFragment_v2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		fragment.headerImage.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		fragment.headerImage.setImageBitmap(response.getBitmap());	
	}

}
