/*
 * Parses a circle search response and updates SelectCircleActivity's search list from it. Code 200
 * hides the loading and timeout views, shows the list, fills searchCircles and refreshes
 * searchAdapter. Code 2005 stops the loading view and shows a no-more-data toast. Any other code
 * changes nothing, so the loading view stays up.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoListResponse;

import org.json.JSONObject;

class SelectCircleListResponseListener implements
		Response.Listener {

	final SelectCircleActivity activity;

	SelectCircleListResponseListener(SelectCircleActivity activity) {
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
			activity.loadingLayout.setVisibility(View.GONE);
			activity.stopLoadingAnimation();
			activity.timeoutLayout.setVisibility(View.GONE);

			activity.searchPullList.setVisibility(View.VISIBLE);
			// While hasMore is true, the old results are dropped so this batch replaces them.
			// hasMore is cleared below, so later 200 responses append instead.
			if (activity.searchCircles != null && activity.hasMore) {
				activity.searchCircles.clear();
			}
			if (listResponse.getCircles() != null) {
				activity.searchCircles.addAll(listResponse.getCircles());
				activity.currentPage = activity.currentPage + 1;
			}
			// searchPage takes the weiba_id of the list's last item; after a first batch of ten,
			// that is the tenth circle's id.
			if (activity.searchCircles != null && !activity.searchCircles.isEmpty()) {
				int len = activity.searchCircles.size();
				activity.searchPage = activity.searchCircles.get(len - 1)
						.getWeiba_id();
			}
			activity.searchAdapter.notifyDataSetChanged();
			activity.hasMore = false;
			break;
		case 2005:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.stopLoadingAnimation();
			if (activity.hasMore) {
				Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
	}
}
