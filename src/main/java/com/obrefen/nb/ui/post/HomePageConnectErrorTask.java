/*
 * UI-thread task that dismisses the connect dialog and toasts the connecting-failure message.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obrefen.app.R;

class HomePageConnectErrorTask implements Runnable {
	private final VolleyError error;
	final HomePageConnectErrorListener listener;

	HomePageConnectErrorTask(final HomePageConnectErrorListener listener,
			final VolleyError error) {
		super();
		this.listener = listener;
		this.error = error;
	}

	@Override
	public void run() {
		listener.activity.connectDialog.dismiss();
		// The resource string is followed directly by error.getMessage() with no separator; a null
		// message appends the text null.
		Toast.makeText(
				listener.activity,
				listener.activity.getResources().getString(R.string.is_cononecting_failure) + error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

}
