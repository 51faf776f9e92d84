/*
 * Error callback for ArticleActivity2 requests: it dismisses the activity's loading dialog and
 * hands the Volley error to RequestFactory for display.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

/**
 * Reads the activity's m_pDialog field directly, so it expects that dialog to exist.
 */
class ArticleErrorListener implements Response.ErrorListener {
	final ArticleActivity2 activity;

	ArticleErrorListener(ArticleActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog is closed first so the error report is not hidden behind it.
		activity.m_pDialog.cancel();
		RequestFactory.showVolleyError(activity, error);
	}
}
