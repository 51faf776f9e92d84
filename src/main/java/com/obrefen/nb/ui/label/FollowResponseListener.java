/*
 * Handles the reply to a follow or unfollow request on the topic detail activity. On code 200, the
 * activity's actType decides whether the topic is marked followed or unfollowed by setting the
 * icon and the detail's user_focus flag, and then updateSelectedLabels is called.
 */
package com.obrefen.nb.ui.label;

import android.widget.Toast;

import com.obrefen.app.R;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FollowResponseListener implements com.android.volley.Response.Listener<JSONObject> {

	final TopicDetailActivity activity;

	FollowResponseListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleFollowResponse(response);

	}

	public void handleFollowResponse(JSONObject response) {
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.parseJsonObject(response);
		switch (baseResponse.getCode()) {
		case 200:
			// Only the exact string "add" counts as a follow; any other actType is handled as an
			// unfollow.
			if (activity.actType.equals("add")) {
				// A style of "1" gets the topic toast, and any other style gets the tag toast.
				if (activity.style.equals("1")) {
					Toast.makeText(activity, "已关注此专题,有新文章就会推荐给你~", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(activity, "已关注此标签,有新文章就会推荐给你~", Toast.LENGTH_LONG)
							.show();
				}
				activity.rightImageView.setImageResource(R.drawable.ic_label_liked);
				activity.topicDetail.setUser_focus(1);
			} else {
				activity.rightImageView.setImageResource(R.drawable.ic_label_like);
				activity.topicDetail.setUser_focus(0);
			}
			activity.updateSelectedLabels();
			break;
		// Code 2005 only shows a no-more-data toast; any other code is ignored.
		case 2005:
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
