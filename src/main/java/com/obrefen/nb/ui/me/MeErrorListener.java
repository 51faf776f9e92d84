/*
 * Volley error listener used by the profile fragment; its callback takes no action when a request
 * fails.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MeErrorListener implements Response.ErrorListener {
	final MeFragment owner;
	MeErrorListener(MeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
