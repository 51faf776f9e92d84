/*
 * Volley error callback that, while imLoginPending is set, shows the failure through
 * HomePageConnectErrorTask on the UI thread; it ignores the error once the dialog is cancelled.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomePageConnectErrorListener implements Response.ErrorListener {
	final HomePageActivity activity;

	HomePageConnectErrorListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		if (activity.imLoginPending) {
			activity.runOnUiThread(new HomePageConnectErrorTask(this, error));
		}
	}

}
