/*
 * Error listener for the splash request. Its failure callback does nothing, so a failed request
 * leaves the screen unchanged.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SplashErrorListener implements Response.ErrorListener {
	
	final SplashActivity activity;

	SplashErrorListener(SplashActivity activity){
			this.activity = activity;
		}
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
