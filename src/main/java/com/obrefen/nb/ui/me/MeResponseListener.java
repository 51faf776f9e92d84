/*
 * Parses a JSON reply into BaseResponse and branches on its code. Code 200 toasts the message,
 * closes the invite dialog if it is showing, refreshes the user info and shows the invite section.
 * Any other code puts the server message into the invite dialog's title.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class MeResponseListener implements Response.Listener<JSONObject> {
	final MeFragment owner;
	MeResponseListener(MeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject result) {
		handleResponse(result);
	}
	
	public void handleResponse(JSONObject result) {
		
		BaseResponse resp = new BaseResponse();
		resp.parseJsonObject(result);
		
		switch (resp.getCode()) {
		case 200:
			// Once the fragment is detached, the toast and the dismissal are skipped, but the
			// refresh and visibility change below still run.
			if (owner.getActivity() != null) {
				Toast.makeText(owner.getActivity(), resp.getMessage(), Toast.LENGTH_SHORT).show();
				if (owner.inviteDialog != null) {
					try {
						if (owner.inviteDialog.isShowing()) {
							owner.inviteDialog.dismiss();
						}
					} catch (Exception e) {
						// do nothing
					}
					
				}
			}
			// refresh user info
			owner.fetchUserInfo();
			owner.setInviteVisible(true);
			break;
		default:
			try {
				owner.inviteDialogBuilder.getmTitle().setText(resp.getMessage());
			} catch (Exception e) {
				// do nothing
			}
			
			break;
		}
	}
}
