/*
 * Handles the reply to a favorite request from SearchActivity. On code 200 it marks the selected
 * good as digged, raises its digg count by one, refreshes the topic adapter and shows the favorite
 * toast. Any other code shows the server's message. Neither toast appears while the activity is
 * finishing.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FavoriteResponseListener implements Response.Listener {

	final SearchActivity activity;

	FavoriteResponseListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject) arg0;
		handleFavoriteResponse(response);
	}

	public void handleFavoriteResponse(JSONObject response) {
		BaseResponse parser = new BaseResponse();
		parser.parseJsonObject(response);
		switch (parser.getCode()) {
		case 200:
			if (activity.selectedGood != null) {
				// Any exception from the update is caught and dropped, so the toast still follows.
				try {
					activity.selectedGood.setIs_digg(1);
					activity.selectedGood.setDigg_count(activity.selectedGood
							.getDigg_count() + 1);
					activity.topicAdapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
				if (!activity.isFinishing())
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.toast_fav_good), Toast.LENGTH_SHORT)
							.show();
			}
			break;
		default:
			if (!activity.isFinishing())
				Toast.makeText(activity, parser.getMessage(),
						Toast.LENGTH_SHORT).show();
		}
	}
}
