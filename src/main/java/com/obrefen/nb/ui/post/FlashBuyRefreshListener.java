/*
 * Volley success callback that fills preGoods one page at a time. On code 200 it clears the list
 * for page 1, appends the parsed goods, advances page and clears firstLoad.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.GoodListResponse;

import org.json.JSONObject;

class FlashBuyRefreshListener implements Response.Listener {

	final FlashBuyActivity activity;

	FlashBuyRefreshListener(final FlashBuyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		this.handleResponse((JSONObject) arg0);

	}

	public void handleResponse(JSONObject json) {
		activity.refreshListView.onRefreshComplete();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopTimer();
		final GoodListResponse glr = new GoodListResponse();
		glr.parseJsonObject(json);
		switch (glr.getCode()) {

		case 200:
			// Only page 1 replaces the list; a response for page 2 adds its goods after those from
			// page 1.
			if (activity.preGoods != null && activity.page == 1) {
				activity.preGoods.clear();
			}
			if (glr.getGoods() != null && activity.preGoods != null) {
				activity.preGoods.addAll(glr.getGoods());
				// page advances only when goods were parsed, so a 200 with no goods leaves page
				// unchanged.
				activity.page++;
			}
			activity.preAdapter.notifyDataSetChanged();
			activity.firstLoad = false;
			break;
		default:
			break;
		}
	}

}
