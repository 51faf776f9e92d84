/*
 * Adds one page of circle members to CircleMemberActivity, which tracks paging with page and
 * firstLoad. The loading view and timer are stopped for every reply, whatever its code. On 200,
 * the first page replaces the list, later pages append, and the total label is refreshed. Code
 * 2005 means no more data and shows a toast.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.MemberFollowResponse;

import org.json.JSONObject;

class MemberPageResponseListener implements Response.Listener<JSONObject> {

	final CircleMemberActivity activity;

	MemberPageResponseListener(CircleMemberActivity a) {
		activity = a;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleMemberPageResponse(response);
	}

	public void handleMemberPageResponse(JSONObject response) {
		// 取消loading动画，停止timer
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopTimer();

		MemberFollowResponse memberResponse = new MemberFollowResponse();
		memberResponse.parseJsonObject(response);
		switch (memberResponse.getCode()) {
		case 200:
			if (activity.memberList != null && activity.firstLoad) {
				activity.memberList.clear();// 清空
			}
			if (memberResponse.getMembers() != null) {
				activity.memberList.addAll(memberResponse.getMembers());
				// page advances only when members arrived, so an empty reply makes the next
				// request ask for the same page again.
				activity.page++;
			}
			if (activity.memberList != null) {
				activity.memberList.size();
			}
			activity.memberCountText.setText("共 " + memberResponse.getTotalNum() + " 人加入");
			activity.memberAdapter.notifyDataSetChanged();
			activity.firstLoad = false;
			break;
		case 2005:
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
