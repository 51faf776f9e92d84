/*
 * Handles a failed circle-list request for SelectCircleActivity by dismissing its progress dialog
 * and loading animation, showing the timeout layout, and passing the error to RequestFactory to
 * display.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class SelectCircleErrorListener implements Response.ErrorListener {

	final SelectCircleActivity activity;
	
	SelectCircleErrorListener(SelectCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.progressDialog.cancel();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopLoadingAnimation();
		activity.timeoutLayout.setVisibility(View.VISIBLE);
		RequestFactory.showVolleyError(activity, arg0);
	}
}
