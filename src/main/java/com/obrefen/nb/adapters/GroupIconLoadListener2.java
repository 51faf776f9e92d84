/*
 * Volley image callback for a row's user group icon. It reaches the icon through the view holder,
 * setting the bitmap on success and clearing it on failure.
 */
package com.obrefen.nb.adapters;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GroupIconLoadListener2 implements ImageLoader.ImageListener {
	private final PostListAdapter2.ViewHolder holder;
    final PostListAdapter2 adapter;

    GroupIconLoadListener2(PostListAdapter2 adapter, PostListAdapter2.ViewHolder holder) {
	    this.adapter = adapter;
        this.holder = holder;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		// Resource id 0 removes any icon still showing from the row's earlier use.
		holder.userGroupIcon.setImageResource(0);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();

		holder.userGroupIcon.setImageBitmap(bitmap);
	}

}
