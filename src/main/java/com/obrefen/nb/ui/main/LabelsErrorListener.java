/*
 * When the label request fails, hides ShowInfoActivity's progress bar if it exists and shows the
 * Volley error through RequestFactory.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class LabelsErrorListener implements Response.ErrorListener {

	final ShowInfoActivity activity;

	LabelsErrorListener(ShowInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		RequestFactory.showVolleyError(activity, error);
	}
}
