/*
 * Volley image callback for the level badge of a FollowingListAdapter row; a failed load clears
 * the view with resource 0 and shows no fallback picture.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

 class LevelLoadListener implements ImageLoader.ImageListener {
	final FollowingListAdapter adapter;
	private final FollowingListAdapter.ViewHolder holder;

	LevelLoadListener(FollowingListAdapter adapter,
			FollowingListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onErrorResponse(VolleyError error) {
		this.holder.levelView.setImageResource(0);
	}

	/**
	 * On an uncached first call the bitmap may be null, which leaves the badge empty until it
	 * loads.
	 */
	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		this.holder.levelView.setImageBitmap(container.getBitmap());
	}
}
