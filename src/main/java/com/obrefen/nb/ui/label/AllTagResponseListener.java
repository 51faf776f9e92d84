/*
 * Volley success callback for the all-tags request that hides the activity's loading view, stops
 * its timer, parses the JSON and, on code 200, appends the labels to the activity's shared tag
 * list.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

import com.obrefen.nb.response.LabelGroupResponse;

import org.json.JSONObject;

class AllTagResponseListener implements com.android.volley.Response.Listener<JSONObject> {

	final AllTagActivity activity;

	AllTagResponseListener(AllTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);

	}

	public void handleResponse(JSONObject response) {
		try {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.stopTimer();
			LabelGroupResponse labelResponse = new LabelGroupResponse();
			labelResponse.parseJsonObject(response);
			// On any other code the loader still hides and the timer stops, but the list stays
			// unchanged; parse errors are only printed.
			if (labelResponse.getCode() == 200) {
				activity.tags.addAll(labelResponse.getLabels());
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
