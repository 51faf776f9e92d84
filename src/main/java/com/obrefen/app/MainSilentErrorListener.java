/*
 * Volley error callback for background MainActivity requests. It ignores every error and shows
 * nothing to the user.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainSilentErrorListener implements Response.ErrorListener {
		final MainActivity activity;

		MainSilentErrorListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}
