/*
 * Logs a failed nickname request under the tag ---volley-error--- and shows the error to the user
 * on AccountActivity through RequestFactory.
 */
package com.obrefen.nb.ui.me;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class NicknameErrorListener implements Response.ErrorListener {
	final AccountActivity activity;

	NicknameErrorListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.i("---volley-error---", error.toString());
		RequestFactory.showVolleyError(activity, error);
	}
}
