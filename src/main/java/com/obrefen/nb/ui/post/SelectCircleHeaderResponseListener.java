/*
 * Fills the "my circles" header of the selection screen from a circle list reply. On code 200 the
 * full list is kept in allMyCircles, and at most its first five entries are appended to the
 * displayed myCircles. The show-all button appears only when more than five exist.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoListResponse;

import org.json.JSONObject;

class SelectCircleHeaderResponseListener implements
		Response.Listener {

	final SelectCircleActivity activity;
	
	SelectCircleHeaderResponseListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);
	}

	public void handleResponse(JSONObject response) {
		CircleInfoListResponse listResponse = new CircleInfoListResponse();
		listResponse.parseJsonObject(response);

		int code = listResponse.getCode();

		switch (code) {
		case 200:
			activity.allMyCircles = listResponse.getCircles();
			if (activity.allMyCircles != null) {
				// Example: 8 circles shows the button and adds entries 0 to 4. Exactly 5 circles
				// hides the button and adds all five.
				if (activity.allMyCircles.size() > 5) {
					activity.showAllButton.setVisibility(View.VISIBLE);
					activity.myCircles.addAll(activity.allMyCircles.subList(0, 5));
				} else {
					activity.showAllButton.setVisibility(View.GONE);
					activity.myCircles.addAll(activity.allMyCircles);
				}
			}
			// This runs even when the list came back null, so the adapter redraws whatever
			// myCircles already holds.
			activity.myCircleAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
