/*
 * Handles the reply for a further page of popular circles on the selection screen. The loading
 * layout and animation are stopped before the code is checked, so they go away for every reply.
 * Code 200 appends the circles and advances resultPage, while 2005 shows a short toast.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoListResponse;

import org.json.JSONObject;

class SelectCircleLoadMoreListener implements Response.Listener {

	final SelectCircleActivity activity;
	
	SelectCircleLoadMoreListener(SelectCircleActivity activity) {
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

		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopLoadingAnimation();

		switch (code) {
		case 200:
			if (listResponse.getCircles() != null) {
				activity.hotCircles.addAll(listResponse.getCircles());
			}
			// The page advances on 200 even when the circle list is null, so the next request asks
			// for the following page. Code 2005 leaves resultPage unchanged.
			activity.resultPage = activity.resultPage + 1;
			activity.hotAdapter.notifyDataSetChanged();
			break;
		case 2005:
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
