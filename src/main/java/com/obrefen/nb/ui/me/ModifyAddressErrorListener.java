/*
 * Volley error callback for the address screen: it cancels the owner's progress dialog if it is
 * showing, logs the error, then hands it to RequestFactory.showVolleyError with the activity.
 */
package com.obrefen.nb.ui.me;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ModifyAddressErrorListener implements Response.ErrorListener {
	final ModifyAddressActivity owner;
	ModifyAddressErrorListener(ModifyAddressActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.cancel();
		}
		Log.i("---volley-error---", error.toString());
		RequestFactory.showVolleyError(owner, error);
	}
}
