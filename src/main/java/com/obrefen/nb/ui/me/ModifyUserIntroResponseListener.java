/*
 * Handles the reply to an intro save. It cancels the progress dialog and parses a BaseResponse. On
 * code 200 it stores the edited text as the intro, saves the user info, hides the keyboard and
 * goes back. Any other code toasts the message and stays on the screen.
 */
package com.obrefen.nb.ui.me;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.PreferenceStore;

import java.io.IOException;

import org.json.JSONObject;

class ModifyUserIntroResponseListener implements Response.Listener<JSONObject> {
	final ModifyUserIntroActivity owner;
	ModifyUserIntroResponseListener(ModifyUserIntroActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject result) {
		handleSaveIntro(result);
	}
	
	public void handleSaveIntro(JSONObject result) {
		if (owner.progressDialog != null) {
			owner.progressDialog.cancel();
		}
		Log.e("---volley---", "" + result.toString());
		BaseResponse resp = new BaseResponse();
		resp.parseJsonObject(result);
		switch (resp.getCode()) {
		case 200:
			// The intro is read again from the field, untrimmed, rather than taken from the
			// trimmed value that was submitted.
			owner.userInfo.setIntro(owner.editText.getText().toString());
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
