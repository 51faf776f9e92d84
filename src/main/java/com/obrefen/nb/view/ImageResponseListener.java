package com.obrefen.nb.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageResponseListener implements ImageLoader.ImageListener {

    private final STGNetworkImageView imageView;

    /**
     * Indicates whether this request is a part of a layout pass or not. When this is false,
     * bitmaps may be set synchronously as it is assumed to not be part of a layout pass.
     */
    private final boolean isInLayoutPass;

    ImageResponseListener(STGNetworkImageView imageView, boolean isInLayoutPass) {
        this.imageView = imageView;
        this.isInLayoutPass = isInLayoutPass;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	if(imageView.myListener != null)
    	{
    		imageView.myListener.onErrorResponse(error);
    	}
        if (imageView.mErrorImageId != 0) {
            imageView.setImageResource(imageView.mErrorImageId);
        }
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isCached) {
        // If this was an immediate response that was delivered inside of a layout
        // pass do not set the image immediately as it will trigger a requestLayout
        // inside of a layout. Instead, defer setting the image by posting back to
        // the main thread.
        if (isCached && isInLayoutPass) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(response, false);
                }
            });
            return;
        }

        if (response.getBitmap() != null) {
        	imageView.loaded = true;
        	if(imageView.myListener != null)
        	{
        		imageView.myListener.onResponse(response, false);
        	}
            imageView.setImageBitmap(response.getBitmap());
        } else if (imageView.mDefaultImageId != 0) {
            imageView.setImageResource(imageView.mDefaultImageId);
        }
    }
}
