/*
 * Applies a favorite reply to the product activity by parsing it into a BaseResponse. Code 200
 * sets the digg flag, raises the activity's count by one, copies both onto the product object and
 * redraws the counters.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FavoriteResponseListener implements Response.Listener<JSONObject> {

	final ProductActivity activity;

	FavoriteResponseListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		switch (baseResponse.getCode()) {
		case 200:
			activity.isDigg = 1;
			// The activity's counter is the source of the count, so the product object takes the
			// new value: 7 becomes 8 on both.
			activity.diggCount++;
			activity.good.setDigg_count(activity.diggCount);
			activity.good.setIs_digg(1);
			activity.refreshCounts();

			if (!activity.isFinishing()) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.toast_fav_good),
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Code 2005 shows a fixed failure toast, and all other codes are ignored.
		case 2005:
			Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}
	}
}
