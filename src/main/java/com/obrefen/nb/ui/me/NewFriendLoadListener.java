/*
 * Applies a page of invite results to the activity. It parses the JSON, adds the invites to the
 * activity's list, advances the page, shows or hides the empty view and refreshes the adapter.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.InviteInfoListResponse;

import org.json.JSONObject;

 class NewFriendLoadListener implements Response.Listener {
	final NewFriendActivity activity;

	NewFriendLoadListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void onResponse(Object response) {
		handleListResponse((JSONObject) response);
	}

	public void handleListResponse(JSONObject json) {
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.stopLoadingAnimation();
		InviteInfoListResponse listResponse = new InviteInfoListResponse();
		listResponse.parseJsonObject(json);
		switch (listResponse.getCode()) {
		case 200:
			// A forced load replaces the list instead of appending, and forceLoad is cleared
			// afterwards.
			if ((this.activity.invites != null) && (this.activity.forceLoad)) {
				this.activity.invites.clear();
			}
			if (listResponse.getInvites() != null) {
				this.activity.invites.addAll(listResponse
						.getInvites());
				// The page advances only when invites arrive, for example from 1 to 2.
				this.activity.page = (1 + this.activity.page);
			}
			if (this.activity.invites.size() == 0) {
				this.activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				this.activity.emptyLayout.setVisibility(View.GONE);
			}
			this.activity.adapter.notifyDataSetChanged();
			this.activity.forceLoad = false;
			break;
		// Code 2005 shows a "no more data" toast, and any other code is ignored.
		case 2005:
			if (!this.activity.isFinishing()) {
				Toast.makeText(this.activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
