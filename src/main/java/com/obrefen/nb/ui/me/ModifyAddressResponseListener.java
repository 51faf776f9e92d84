/*
 * Handles the reply to a save on the address screen. It cancels the progress dialog and parses a
 * BaseResponse. On code 200 it writes the pending value into the stored contact, saves the user
 * info and leaves the screen. Any other code only toasts the server message, and the screen stays
 * open.
 */
package com.obrefen.nb.ui.me;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.PreferenceStore;

import java.io.IOException;

import org.json.JSONObject;

class ModifyAddressResponseListener implements Response.Listener<JSONObject> {
	final ModifyAddressActivity owner;
	ModifyAddressResponseListener(ModifyAddressActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject result) {
		handleSaveAddress(result);
	}
	
	public void handleSaveAddress(JSONObject result) {
		if (owner.progressDialog != null) {
			owner.progressDialog.cancel();
		}
		Log.e("---volley---", "" + result.toString());
		BaseResponse resp = new BaseResponse();
		resp.parseJsonObject(result);
		switch (resp.getCode()) {
		case 200:
			if (!owner.isFinishing()) {
				Toast.makeText(owner, resp.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			// Without a contact object no field is changed, but the user info is still saved and
			// the screen still closes.
			if (owner.userInfo.getContactsDTO() != null) {
				// type selects the field: 0 sets the address, 1 the mobile and 2 the name. Any
				// other value leaves the contact unchanged.
				if (owner.type == 0) {
					owner.userInfo.getContactsDTO().setAddress(owner.pendingValue);
				} else if (owner.type == 1) {
					owner.userInfo.getContactsDTO().setMobile(owner.pendingValue);
				} else if (owner.type == 2) {
					owner.userInfo.getContactsDTO().setName(owner.pendingValue);
				}
			}
			
			// A failed save is only printed, and the screen closes anyway.
			try {
				PreferenceStore.saveUserInfo(owner, owner.userInfo);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// hide keyboard
			owner.hideSoftInput();
			owner.back();
			break;

		default:
			Toast.makeText(owner, resp.getMessage(), Toast.LENGTH_SHORT)
			.show();
			break;
		}
	}
}
