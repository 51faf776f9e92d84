/*
 * Applies the result of a Volley ImageLoader request to one category RoundedImageView, setting the
 * bitmap on success and clearing the view on error.
 */
package com.obrefen.nb.adapters;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.view.RoundedImageView;

class CategoryImageListener implements ImageLoader.ImageListener {
    final CategoryAdapter adapter;
    private final RoundedImageView image;

    /** Constructor. */
    CategoryImageListener(CategoryAdapter adapter, RoundedImageView image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	 image.setImageResource(0);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
    	 // Volley may call this at once with a null bitmap before the download finishes, which
    	 // leaves the view empty until the later call.
    	 image.setImageBitmap(imageContainer.getBitmap());
    }
}
