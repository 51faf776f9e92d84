/*
 * Volley image callback for the group icon of a FollowingListAdapter row; a failed load clears the
 * view with resource 0 and shows no fallback picture.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

 class GroupIconLoadListener implements ImageLoader.ImageListener {
	final FollowingListAdapter adapter;
	private final FollowingListAdapter.ViewHolder holder;

	GroupIconLoadListener(FollowingListAdapter adapter,
			FollowingListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onErrorResponse(VolleyError error) {
		this.holder.groupIconView.setImageResource(0);
	}

	/**
	 * On an uncached first call the bitmap may be null, which leaves the icon empty until the real
	 * bitmap arrives.
	 */
	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		this.holder.groupIconView.setImageBitmap(container.getBitmap());
	}
}
