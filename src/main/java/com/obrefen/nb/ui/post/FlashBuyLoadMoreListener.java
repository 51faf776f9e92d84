/*
 * Volley success callback that always clears the loading state. On code 200 it replaces todayGoods
 * with the parsed goods, notifies the today adapter and calls refreshCountDown; other codes change
 * nothing else.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.GoodListResponse;

import org.json.JSONObject;

class FlashBuyLoadMoreListener implements Response.Listener {
	final FlashBuyActivity activity;

	FlashBuyLoadMoreListener(final FlashBuyActivity activity) {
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
			// The list is cleared before the add, so each response replaces the list rather than
			// appending to it; a 200 with no goods leaves the list empty.
			if (activity.todayGoods != null) {
				activity.todayGoods.clear();
			}
			if (glr.getGoods() != null && activity.todayGoods != null) {
				activity.todayGoods.addAll(glr.getGoods());
			}
			activity.todayAdapter.notifyDataSetChanged();
			activity.refreshCountDown();

			break;
		default:
			break;
		}
	}

}
