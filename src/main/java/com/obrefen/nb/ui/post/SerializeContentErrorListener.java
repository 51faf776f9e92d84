/*
 * Reports a failed chapter list request through the shared volley error display. This happens only
 * while the fragment still has an activity, since getActivity() returns null once it is detached.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class SerializeContentErrorListener implements
		Response.ErrorListener {

	final SerializeContentFragment_v2 fragment;

	SerializeContentErrorListener(SerializeContentFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), arg0);
		}
	}
}
