/*
 * Receives the Volley result for a row's level icon and puts the bitmap, or nothing on failure,
 * into the view holder that was bound when the request began.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class LevelIconListener implements
		ImageLoader.ImageListener {
	private final InviteAdapter.InviteViewHolder holder;
	final InviteAdapter adapter;
	public LevelIconListener(InviteAdapter adapter, final InviteAdapter.InviteViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Resource id 0 clears the icon, so a failed load shows no image instead of a placeholder.
		holder.classIcon.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		holder.classIcon.setImageBitmap(response.getBitmap());
	}
}
