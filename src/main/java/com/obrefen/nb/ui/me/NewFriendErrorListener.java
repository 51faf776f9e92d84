/*
 * Handles a failed friend-invite request: it hides the loading area, stops the animation and
 * cancels the progress dialog if it is showing. It then reports the Volley error, unless the
 * activity is finishing.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

 class NewFriendErrorListener implements Response.ErrorListener {
	final NewFriendActivity activity;

	NewFriendErrorListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.stopLoadingAnimation();
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.cancel();
		}
		if (!this.activity.isFinishing()) {
			RequestFactory.showVolleyError(this.activity, error);
		}
	}
}
