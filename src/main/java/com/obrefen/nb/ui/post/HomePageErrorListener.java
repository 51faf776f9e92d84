/*
 * Volley error callback that passes the error to RequestFactory.showVolleyError with the activity
 * as context and changes no view state.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class HomePageErrorListener implements Response.ErrorListener {
	final HomePageActivity activity;

	HomePageErrorListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		RequestFactory.showVolleyError(activity, error);
	}

}
