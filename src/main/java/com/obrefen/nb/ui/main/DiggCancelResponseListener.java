/*
 * Handles the reply to cancelling a digg from SearchActivity: on code 200 it updates the selected
 * item locally, otherwise it shows the server's message.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class DiggCancelResponseListener implements com.android.volley.Response.Listener {

	final SearchActivity activity;

	DiggCancelResponseListener(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final Object response) {
		handleDiggCancelResponse((JSONObject) response);
	}

	public void handleDiggCancelResponse(final JSONObject response) {
		final BaseResponse followResponse = new BaseResponse();
		followResponse.parseJsonObject(response);

		switch (followResponse.getCode()) {
		case 200:
			// With no selection there is nothing to update; otherwise a digg count of 5 becomes 4
			// and the digg flag drops to 0 before the list redraws.
			if(this.activity.selectedGood != null) {
				try {
					this.activity.selectedGood.setIs_digg(0);
					this.activity.selectedGood.setDigg_count(this.activity.selectedGood.getDigg_count() - 1);
					this.activity.topicAdapter.notifyDataSetChanged();
				} catch(Exception e) {
					
				}
			}
			break;
		default:
			// The toast is skipped once the activity is finishing.
			if (!activity.isFinishing()) {
				Toast.makeText(this.activity, followResponse.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}
}
