/*
 * Sets a loaded bitmap on the level icon of one BlackMemberAdapter row holder. Load errors are
 * ignored, and so are responses without a bitmap, so the icon keeps its current image.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {
	final BlackMemberAdapter adapter;
	private final BlackMemberAdapter.BlackMemberViewHolder holder;

	ImageLoadListener(BlackMemberAdapter adapter, BlackMemberAdapter.BlackMemberViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley's ImageLoader can call onResponse at once with an empty container before the
		// image arrives, and this check skips that call.
		if (response.getBitmap() != null) {
			holder.levelIcon.setImageBitmap(response.getBitmap());
		}
	}
}
