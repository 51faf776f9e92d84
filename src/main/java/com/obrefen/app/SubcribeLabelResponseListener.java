/*
 * Replaces the activity's label list with the labels parsed from a successful response and
 * refreshes the adapter.
 */
package com.obrefen.app;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.LabelListParser;

import org.json.JSONObject;

class SubcribeLabelResponseListener implements Response.Listener {
	
	final SubcribeLabelActivity activity;

	SubcribeLabelResponseListener(SubcribeLabelActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleLabelsResponse((JSONObject)response);
	}
	public void handleLabelsResponse(JSONObject result) {
		try {
			// Loading UI is hidden before parsing, so it goes away even when the code is not
			// success or parsing throws.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.stopLoadingAnimation();
			LabelListParser lr = new LabelListParser();
			
			lr.parseJsonObject(result);
			int code = lr.getCode();
	
			switch(code){
			case ApiCodes.SUCCESS:
				// Clear and addAll keep the same list instance, which LabelItemClickListener and
				// the adapter also use.
				activity.labels.clear();
				activity.labels.addAll(lr.getLabels());
				activity.adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
