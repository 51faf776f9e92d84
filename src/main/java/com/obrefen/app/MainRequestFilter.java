/*
 * Volley request filter for MainActivity. Its apply method returns true for every request, so it
 * matches each request it is given.
 */
package com.obrefen.app;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class MainRequestFilter implements RequestQueue.RequestFilter {

		final MainActivity activity;

		MainRequestFilter(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean apply(Request<?> request) {
			return true;
		}
	}
