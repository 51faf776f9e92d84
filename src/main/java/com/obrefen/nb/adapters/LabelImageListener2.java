/*
 * Volley image callback for one label row: it puts the loaded bitmap into that row's icon, or
 * empties the icon when loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class LabelImageListener2 implements ImageListener{

	final LabelAdapter owner;
	private final LabelAdapter.LabelViewHolder holder;

	LabelImageListener2(LabelAdapter owner, LabelAdapter.LabelViewHolder holder){

		this.owner = owner;
		this.holder = holder;

	}

	@Override
	public void onErrorResponse(VolleyError error) {

		// Resource id 0 means no drawable, so no picture left over from an earlier use of the row
		// stays visible.
		holder.icon.setImageResource(0);

	}

	@Override
	public void onResponse(ImageContainer container, boolean isImmediate) {

		holder.icon.setImageBitmap(container.getBitmap());

	}

}
