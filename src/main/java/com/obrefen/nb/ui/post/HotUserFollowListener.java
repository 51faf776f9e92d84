/*
 * Handles the follow button on PostFragment's recommended users. A logged-out user is sent to
 * LoginActivity. Otherwise the tapped user is stored and a follow or unfollow request is queued,
 * chosen by that user's current following flag. This same object receives the reply: it flips the
 * stored user's flag and redraws the grid only on code 200. It shows Volley errors only while the
 * fragment is still attached.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.LoginActivity;
import com.obrefen.nb.adapters.HotUserGridAdapter;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 推荐用户的关注按钮：关注或取消关注
class HotUserFollowListener implements HotUserGridAdapter.OnFollowClickListener,
		Response.Listener<JSONObject>, Response.ErrorListener {

	final PostFragment fragment;
	/**
	 * Holds the user from the most recent tap; onResponse flips this user's flag.
	 */
	UserInfoDTO selectedUser;

	HotUserFollowListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFollowClick(int position, View view) {
		if (!PreferenceStore.isLoggedIn(fragment.getActivity())) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			fragment.startActivityForResult(intent, 555);
			// No request is sent, so the user has to tap again after logging in.
			return;
		}
		selectedUser = fragment.recommendUsers.get(position);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", selectedUser.getUid());
		JsonObjectRequest request;
		// A following value of 1 means the user is already followed, so the tap unfollows; any
		// other value follows.
		if (selectedUser.getFollowing() == 1) {
			request = ApiRequests.unfollowUser(params, this, this);
		} else {
			request = ApiRequests.followUser(params, this, this);
		}
		VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(request);
	}

	@Override
	public void onResponse(JSONObject response) {
		BaseResponse result = new BaseResponse();
		result.parseJsonObject(response);
		if (result.getCode() == 200 && selectedUser != null) {
			// The flag changes only after the server confirms, so 1 becomes 0 after an unfollow
			// and 0 becomes 1 after a follow.
			selectedUser.setFollowing(selectedUser.getFollowing() == 1 ? 0 : 1);
			fragment.recommendAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// getActivity() returns null once the fragment is detached, so errors that arrive late are
		// dropped.
		if (fragment.getActivity() != null) {
			RequestFactory.showVolleyError(fragment.getActivity(), error);
		}
	}
}
