/*
 * Volley error callback for the comment list. It hides the loading layout, stops the refresh timer
 * and completes the pull-to-refresh, then reports the error.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class MyCommentErrorListener implements Response.ErrorListener {
	final MyCommentActivity owner;
	MyCommentErrorListener(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		owner.loadingLayout.setVisibility(View.GONE);
		owner.stopRefreshTimer();
		owner.listView.onRefreshComplete();
		RequestFactory.showVolleyError(owner, error);
	}
}
