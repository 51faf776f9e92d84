/*
 * Volley error callback for the invite fragment: it shows the error only while the fragment still
 * has an activity, and in every case hides the loading layout and stops its animation.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class InviteErrorListener implements Response.ErrorListener {
	final InviteFragment owner;
	InviteErrorListener(InviteFragment owner){
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (owner.getActivity() != null) {
			RequestFactory.showVolleyError(owner.getActivity(), error);
		}
		owner.loadingLayout.setVisibility(View.GONE);
		owner.stopLoadingAnimation();
	}
}
