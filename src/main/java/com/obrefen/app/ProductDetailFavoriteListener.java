/*
 * Handles the favorite reply on the product detail screen and reacts only to code 2005, with a
 * fixed failure toast.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ProductDetailFavoriteListener implements Response.Listener<JSONObject> {

	final ProductDetailActivity activity;

	ProductDetailFavoriteListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		// Success, 200 included, falls through to the default case and leaves counts and the UI
		// unchanged.
		switch (baseResponse.getCode()) {
		case 2005:
			Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}
	}
}
