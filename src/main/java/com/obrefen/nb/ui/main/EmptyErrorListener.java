/*
 * Error callback for SearchActivity requests whose failures need no visible reaction; the stored
 * activity reference is never read here.
 */
package com.obrefen.nb.ui.main;

import com.android.volley.VolleyError;

/**
 * Default error listener does nothing.
 */
class EmptyErrorListener implements com.android.volley.Response.ErrorListener {

	final SearchActivity activity;

	EmptyErrorListener(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
	}
}
