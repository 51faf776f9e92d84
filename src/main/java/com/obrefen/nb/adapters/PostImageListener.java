/*
 * Volley image callback for one post picture: it shows the loaded bitmap in the given
 * RoundedImageView, or empties the view when loading fails.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.obrefen.nb.view.RoundedImageView;

class PostImageListener implements ImageListener{
	
	final SelectedPostAdapter owner;

	private final RoundedImageView imageView;
	
	PostImageListener(SelectedPostAdapter owner , RoundedImageView imageView){
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
		// Resource id 0 sets no drawable, so a failed load leaves the view blank instead of
		// keeping an older image.
		imageView.setImageResource(0);
		
	}

	@Override
	public void onResponse(ImageContainer container, boolean isImmediate) {
		
		// Volley can call this at once with a null bitmap when nothing is cached yet, which leaves
		// the view empty until the real response comes.
		imageView.setImageBitmap(container.getBitmap());

	}

}
