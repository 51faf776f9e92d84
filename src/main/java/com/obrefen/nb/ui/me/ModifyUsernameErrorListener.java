/*
 * Volley error callback for the username screen: it cancels the progress dialog if it is showing,
 * logs the error and reports it through RequestFactory.
 */
package com.obrefen.nb.ui.me;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ModifyUsernameErrorListener implements Response.ErrorListener {
	final ModifyUsernameActivity owner;
	ModifyUsernameErrorListener(ModifyUsernameActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// This relies on progressDialog having been created by the save click that started the
		// request.
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.cancel();
		}
		Log.i("---volley-error---", error.toString());
		RequestFactory.showVolleyError(owner, error);
	}
}
