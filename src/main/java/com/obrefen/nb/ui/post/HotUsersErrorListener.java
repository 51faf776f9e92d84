/*
 * Hides PostFragment's recommended-users section when its request fails, so a failed load leaves
 * no empty header on screen.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotUsersErrorListener implements Response.ErrorListener {

	final PostFragment fragment;

	HotUsersErrorListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.recommendLayout.setVisibility(View.GONE);
	}
}
