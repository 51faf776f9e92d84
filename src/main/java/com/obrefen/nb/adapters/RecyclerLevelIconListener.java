/*
 * Receives the Volley result for a recycler row's level icon and puts the bitmap into that row's
 * holder, or clears the icon when the load fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class RecyclerLevelIconListener implements
		ImageLoader.ImageListener {
	private final InviteRecyclerAdapter.RecyclerInviteViewHolder holder;
	final InviteRecyclerAdapter adapter;
	public RecyclerLevelIconListener(InviteRecyclerAdapter adapter, final InviteRecyclerAdapter.RecyclerInviteViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Setting resource 0 leaves the icon empty after a failure.
		holder.classIcon.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley can call this first with isImmediate true and a null bitmap before the network
		// result arrives, which blanks the icon until the second call.
		holder.classIcon.setImageBitmap(response.getBitmap());
	}
}
