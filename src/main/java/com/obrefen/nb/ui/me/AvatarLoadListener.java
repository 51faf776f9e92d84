/*
 * Volley image callback that fills the avatar view of one FollowingListAdapter row, and shows a
 * bundled default picture when the load fails.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class AvatarLoadListener implements ImageLoader.ImageListener {
	final FollowingListAdapter adapter;
	private final FollowingListAdapter.ViewHolder holder;

	AvatarLoadListener(FollowingListAdapter adapter,
			FollowingListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.holder.avatarView
				.setImageResource(R.drawable.ig_profile_photo_default);
	}

	/**
	 * Volley may first call this with a null bitmap when the image is not cached, so the view
	 * stays blank until the loaded bitmap arrives in a later call.
	 */
	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		this.holder.avatarView.setImageBitmap(container.getBitmap());
	}
}
