/*
 * Volley error callback for MainActivity requests. It passes each error to
 * RequestFactory.showVolleyError, which reports it against the activity.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class MainErrorListener implements Response.ErrorListener {
		final MainActivity activity;

		MainErrorListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			RequestFactory.showVolleyError(activity, error);
		}
	}
