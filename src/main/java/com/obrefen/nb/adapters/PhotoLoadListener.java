/*
 * Receives the Volley result for a row's profile photo and shows the bitmap in the bound holder,
 * or a default profile image if the load fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class PhotoLoadListener implements
		ImageLoader.ImageListener {
	private final InviteAdapter.InviteViewHolder holder;
	final InviteAdapter adapter;
	public PhotoLoadListener(InviteAdapter adapter, final InviteAdapter.InviteViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed load falls back to the default profile drawable, not a blank view.
		holder.photoView.setImageResource(R.drawable.ig_profile_photo_default);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		holder.photoView.setImageBitmap(response.getBitmap());
	}
}
