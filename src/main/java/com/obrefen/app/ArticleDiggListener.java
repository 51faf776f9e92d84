/*
 * Handles the server reply to a digg request from the article screen by parsing the JSON into a
 * BaseResponse. On code 200 it marks the activity's selected item as digged, raises its digg count
 * by one and refreshes the list adapter. Any other code shows the server's message as a toast.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ArticleDiggListener implements Response.Listener<JSONObject> {

	final ArticleActivity activity;

	ArticleDiggListener(ArticleActivity activity) {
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
				// With no selected item, a 200 reply changes nothing and shows no toast.
				if (activity.selectedGood != null) {
					try {
						activity.selectedGood.setIs_digg(1);
						activity.selectedGood
								.setDigg_count(activity.selectedGood
										.getDigg_count() + 1);
						activity.goodsAdapter.notifyDataSetChanged();
					} catch (Exception e) {
					}

					if (!activity.isFinishing()) {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.toast_fav_good),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				if (!activity.isFinishing()) {
					Toast.makeText(activity, baseResponse.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
