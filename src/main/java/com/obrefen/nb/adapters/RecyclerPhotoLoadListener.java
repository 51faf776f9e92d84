/*
 * Receives the Volley result for a recycler row's profile photo, showing the loaded bitmap or, on
 * failure, the default profile drawable in that row's holder.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class RecyclerPhotoLoadListener implements
		ImageLoader.ImageListener {
	private final InviteRecyclerAdapter.RecyclerInviteViewHolder holder;
	final InviteRecyclerAdapter adapter;
	public RecyclerPhotoLoadListener(InviteRecyclerAdapter adapter, final InviteRecyclerAdapter.RecyclerInviteViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The default profile drawable means a failed load never leaves the photo slot empty.
		holder.photoView.setImageResource(R.drawable.ig_profile_photo_default);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		holder.photoView.setImageBitmap(response.getBitmap());
	}
}
