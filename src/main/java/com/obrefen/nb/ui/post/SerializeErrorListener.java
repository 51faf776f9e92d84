/*
 * Handles a failed label request. The loading layout and its animation are stopped in every case,
 * but the error is shown only while the fragment has an activity.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class SerializeErrorListener implements Response.ErrorListener {

	final SerializeFragment_v2 fragment;

	SerializeErrorListener(SerializeFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopLoadingAnimation();
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), arg0);
		}
	}
}
