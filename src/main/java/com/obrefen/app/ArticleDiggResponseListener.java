/*
 * Handles the server reply to a digg request from ArticleActivity, shared with the activity
 * through its selectedGood and goodsAdapter fields.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ArticleDiggResponseListener implements Response.Listener {
	final ArticleActivity activity;

	ArticleDiggResponseListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final Object response) {
		handleDiggResponse((JSONObject) response);
	}

	public void handleDiggResponse(JSONObject result) {
		BaseResponse gr = new BaseResponse();
		gr.parseJsonObject(result);
		int code = gr.getCode();
		switch (code) {
		case ApiCodes.SUCCESS:
			// On success the selected item is set to not-digged and its count drops by one, for
			// example from 5 to 4. The adapter is then refreshed so the list shows the change.
			if (activity.selectedGood != null) {
				try {
					activity.selectedGood.setIs_digg(0);
					activity.selectedGood.setDigg_count(activity.selectedGood
							.getDigg_count() - 1);
					activity.goodsAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}

			}

			break;

		default:

			// Skips the toast once the activity is finishing, so no message is shown for a screen
			// that is closing.
			if (!activity.isFinishing()) {
				Toast.makeText(activity, gr.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

}
