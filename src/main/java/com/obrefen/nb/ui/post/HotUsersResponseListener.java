/*
 * Fills PostFragment's recommended users from the reply's data array. Each entry is converted to a
 * HotUserDTO and its UserInfoDTO is added. The section is shown only if at least one user was
 * added, and then the adapter is redrawn.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.HotUserDTO;
import com.obrefen.nb.dtos.UserInfoDTO;

import org.json.JSONArray;
import org.json.JSONObject;

// 讨论区头部的推荐用户(热门用户的前几位)
class HotUsersResponseListener implements Response.Listener<JSONObject> {

	final PostFragment fragment;

	HotUsersResponseListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		JSONArray data = response.optJSONArray("data");
		// A non-200 code or a missing array leaves the previous list and visibility as they were.
		if (response.optInt("code") != 200 || data == null) {
			return;
		}
		fragment.recommendUsers.clear();
		// The bound is inclusive, so a hotUserCount of 4 reads up to five entries, indexes 0 to 4.
		// Malformed or user-less entries are skipped and still use up an index.
		for (int i = 0; i < data.length() && i <= fragment.hotUserCount; i++) {
			HotUserDTO hotUser = new HotUserDTO();
			try {
				hotUser.ObjectToModel(data.getJSONObject(i));
			} catch (Exception e) {
				continue;
			}
			UserInfoDTO user = hotUser.getUserInfoDTO();
			if (user != null) {
				fragment.recommendUsers.add(user);
			}
		}
		fragment.recommendLayout.setVisibility(fragment.recommendUsers.size() > 0 ? View.VISIBLE : View.GONE);
		fragment.recommendAdapter.notifyDataSetChanged();
	}
}
