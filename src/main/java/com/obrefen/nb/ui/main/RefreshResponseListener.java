/*
 * Records through PreferenceStore that the upload was done once the server answers. Every reply
 * code, 200 or not, sets the uploaded flag to true, while a failed request never reaches this
 * listener.
 */
package com.obrefen.nb.ui.main;

import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class RefreshResponseListener implements com.android.volley.Response.Listener {

	final RecommendedFragment fragment;

	RefreshResponseListener(final RecommendedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(final Object response) {
		handleRefreshResponse((JSONObject) response);
	}

	public void handleRefreshResponse(final JSONObject response) {
		final BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);

		switch (baseResponse.getCode()) {
		case 200:
			PreferenceStore.setUploaded(this.fragment.getActivity(), true);
			break;
		default:
			PreferenceStore.setUploaded(this.fragment.getActivity(), true);
			break;
		}
	}

}
