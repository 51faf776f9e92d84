/*
 * Volley image callback tied to a single row holder. On failure it shows the default profile
 * drawable, and on success it sets the loaded bitmap into that row's photo view.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.R;

class BlackMemberImageListener implements ImageLoader.ImageListener {
	final BlackMemberAdapter adapter;
	private final BlackMemberAdapter.BlackMemberViewHolder holder;
	
	BlackMemberImageListener (BlackMemberAdapter a, BlackMemberAdapter.BlackMemberViewHolder b) {
		adapter = a;
		holder = b;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		holder.photo.setImageResource(R.drawable.ig_profile_photo_default);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
		// arg1 is Volley's immediate flag. For an uncached image, the first immediate call can
		// carry a null bitmap, which leaves the photo empty until the network result arrives.
		holder.photo.setImageBitmap(response.getBitmap());
	}
	
}
