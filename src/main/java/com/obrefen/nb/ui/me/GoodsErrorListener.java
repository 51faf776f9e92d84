/*
 * Handles a failed goods request by hiding the loading layout, stopping the fragment's timer and
 * then reporting the error.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class GoodsErrorListener implements Response.ErrorListener {
	
	final FavoriteGoodsFragment fragment;
	
	GoodsErrorListener(FavoriteGoodsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopTimer();
		// The error is shown only while the fragment has an activity, since it needs one as
		// context.
		if(fragment.getActivity() != null)
		RequestFactory.showVolleyError(fragment.getActivity(), error);
	}
}
