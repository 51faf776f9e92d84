/*
 * Handles failed network requests for the circle fragment by showing the Volley error, but only
 * while the fragment is still attached to an activity.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class CircleErrorListener implements Response.ErrorListener {

	final CircleMainFragment_v2 fragment;

	CircleErrorListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
