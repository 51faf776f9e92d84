/*
 * On a failed report request, closes ReportActivity's progress dialog and shows a toast with the
 * message that VolleyErrorMessages builds from the error; the activity stays open.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obrefen.nb.volley.VolleyErrorMessages;

class ReportErrorListener implements com.android.volley.Response.ErrorListener {
	final ReportActivity activity;

	ReportErrorListener(ReportActivity reportActivity) {
		this.activity = reportActivity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		activity.progressDialog.cancel();
		Toast.makeText(activity, VolleyErrorMessages.getMessage(error, activity), Toast.LENGTH_SHORT).show();
	}
}
