/*
 * Logs a message when Volley's ImageLoader delivers an image and ignores load errors. The returned
 * bitmap is never read, and ImageLoader may call onResponse more than once per request.
 */
package com.obrefen.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.nb.utils.YUILogUtil;

class AdBitmapListener implements ImageLoader.ImageListener {
	
	final SplashActivity activity;

	AdBitmapListener(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		
		try {
			YUILogUtil.error("savebitmapAD===================","savebitmapAD");
			
		} catch (Exception e) {
			YUILogUtil.error("savebitmapAD===================",e.toString());
			e.printStackTrace();
		}
		
	}

}
