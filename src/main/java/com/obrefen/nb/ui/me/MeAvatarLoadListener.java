/*
 * Volley ImageLoader callback for the profile avatar. A failed load clears the view with resource
 * 0, and any response sets the returned bitmap on it, even a null one.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class MeAvatarLoadListener implements ImageLoader.ImageListener {
	final MeFragment owner;
	MeAvatarLoadListener(MeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		owner.avatarView.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer result, boolean isImmediate) {
		owner.avatarView.setImageBitmap(result.getBitmap());
	}
}
