/*
 * Handles the label list reply. The loading indicator is hidden first. Then, on code 200 with at
 * least one label, the fragment's label list is replaced and its pages are rebuilt by
 * populatePages().
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.LabelListResponse;

import org.json.JSONObject;

class SerializeResponseListener implements Response.Listener {

	final SerializeFragment_v2 fragment;

	SerializeResponseListener(SerializeFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);

	}

	public void handleResponse(JSONObject response) {
		try {
			LabelListResponse listResponse = new LabelListResponse();
			listResponse.parseJsonObject(response);
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.stopLoadingAnimation();
			if (listResponse.getCode() == 200
					&& listResponse.getLabels() != null
					&& listResponse.getLabels().size() > 0) {
				// Labels are cleared before adding, so a repeated reply replaces the pages instead
				// of appending to them. An empty or failed reply keeps the old labels and pages.
				if(fragment.labelList != null){
				fragment.labelList.clear();
				fragment.labelList.addAll(listResponse.getLabels());
				fragment.populatePages();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
