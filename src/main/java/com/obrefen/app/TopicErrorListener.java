/*
 * Volley error callback for ArticleActivity. It shows the error through
 * RequestFactory.showVolleyError, but stays silent once the activity is finishing.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class TopicErrorListener implements Response.ErrorListener {
	final ArticleActivity activity;

	TopicErrorListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!activity.isFinishing()) {
			RequestFactory.showVolleyError(activity, error);
		}
	}
}
