/*
 * When a member-list request fails, hides the loading layout, stops the activity's timer and shows
 * the Volley error.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class MemberErrorListener implements Response.ErrorListener {

	final CircleMemberActivity activity;

	MemberErrorListener(CircleMemberActivity a) {
		activity = a;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 取消loading动画，停止timer
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopTimer();
		RequestFactory.showVolleyError(activity, error);
	}
}
