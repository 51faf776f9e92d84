/*
 * Volley image callback tied to one RoundedImageView3. Errors go to the view's own listener, and
 * the error resource is shown if one is set. A successful bitmap marks the view loaded, may be
 * saved to the local cache, and is then passed to either the cut setter or the plain setter. An
 * empty reply falls back to the default resource.
 */
package com.obrefen.nb.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.obrefen.nb.utils.CacheUtil;

 class ResponseListener implements ImageListener {
	
	    private final boolean isInLayoutPass;
	final RoundedImageView3 RoundedImageView3;
	/**
	 * isInLayoutPass is fixed when the listener is built and decides whether onResponse defers
	 * immediate replies.
	 */
	ResponseListener( RoundedImageView3 RoundedImageView3, boolean isInLayoutPass ) {
		this.RoundedImageView3=RoundedImageView3;
		this.isInLayoutPass = isInLayoutPass ;
	}
    @Override
    public void onErrorResponse(VolleyError error) {
        if(RoundedImageView3.myListener!=null)
            RoundedImageView3.myListener.onErrorResponse(error);
        
        // An id of 0 means no error image, so the current image is left in place.
        if (RoundedImageView3.mErrorImageId != 0) {
            RoundedImageView3.setImageResource(RoundedImageView3.mErrorImageId);
        }
    }

	@Override
	public void onResponse(final ImageContainer response, boolean isImmediate) {
        // An immediate reply that arrives during layout is not applied in place. It is posted to
        // the view's queue and replayed with isImmediate false, which routes it to the bitmap
        // branch after layout.
        if (isImmediate && isInLayoutPass) {
            RoundedImageView3.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(response, false);//再加载一次
                }
            });
        } else if (response.getBitmap() != null) {
        	RoundedImageView3.loaded=true;
		    // Saving needs all three: a listener, isSaveToLocal, and a reply that is not
		    // immediate. A replayed posted call counts as not immediate.
		    if(RoundedImageView3.myListener!=null  && !isImmediate && RoundedImageView3.isSaveToLocal ){
		    	CacheUtil.saveBitmap(response.getBitmap(), response.getRequestUrl()) ;
		    }
            // Any exception from setImageBitmap1 is dropped. The return keeps setImageBitmap from
            // also running.
            if(RoundedImageView3.isImageCut){
				try {
					RoundedImageView3.setImageBitmap1(response.getBitmap());
				} catch (Exception e) {
				}
				return;
			}
            RoundedImageView3.setImageBitmap(response.getBitmap());
		}else if (RoundedImageView3.mDefaultImageId != 0) {
			RoundedImageView3.setImageResource(RoundedImageView3.mDefaultImageId);
        }
	}
	

}
