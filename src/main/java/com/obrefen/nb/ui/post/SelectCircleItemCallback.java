/*
 * Reacts to taps on SelectCircleActivity's hot-circle list, indexing the activity's hotCircles by
 * adapter position. A row tap either hands the chosen circle back to the post flow or opens its
 * circle page and logs an analytics event. A follow-button tap sends a follow or unfollow request
 * through Volley, updates the item's state and follower count in place, and refreshes hotAdapter.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.LoginActivity;
import com.obrefen.nb.adapters.CircleManageAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class SelectCircleItemCallback implements CircleManageAdapter.CircleActionListener {

	final SelectCircleActivity activity;
	
	SelectCircleItemCallback(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExitClick(int position, View v) {

	}
	@Override
	public void onItemClick3(int position, View v) {
		// When from is "post" the circle becomes selectedCircle and back() is called; any other
		// from value opens CircleMainActivity with the circle under the "circleInfoDTO" key.
		if (activity.from.equals("post")) {
			activity.selectedCircle = activity.hotCircles.get(position);
			activity.back();
		} else {
			Intent intent = new Intent(activity, CircleMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("circleInfoDTO",
					activity.hotCircles.get(position));
			intent.putExtras(bundle);
			activity.startActivity(intent);

			// 友盟统计
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "CircleSearch");
			MobclickAgent.onEvent(activity, "CirclePageClick", map);
		}
	}

	@Override
	public void onEditClick(int position, View v) {
		
		// Signed-out users are sent to LoginActivity for result with request code 555, and no
		// follow request is made.
		if (!PreferenceStore.isLoggedIn(activity)) {
			Intent intent = new Intent(activity,
					LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			activity.startActivityForResult(intent, 555);
		} else {
			activity.pageSize = position;
			CircleInfoDTO dto = activity.hotCircles.get(activity.pageSize);
			if (dto.getFollowstate() == 0) {

				Map<String, Object> params = new HashMap<String, Object>();
				params.put("weiba_id", dto.getWeiba_id());

				JsonObjectRequest request = RequestFactory
						.followCircleRequest(params,
								activity.myListListener, activity.errorListener);
				VolleyHelper.getInstance(activity).addToRequestQueue(request);

				// The item changes right after the request is queued, without waiting for the
				// reply; for example, a follower_count of "12" becomes "13". A non-numeric count
				// makes parseInt throw NumberFormatException.
				dto.setFollowstate(1);
				int follower_count = Integer.parseInt(dto.getFollower_count());
				follower_count += 1;
				dto.setFollower_count(follower_count + "");

			} else {

				Map<String, Object> params = new HashMap<String, Object>();
				params.put("weiba_id", dto.getWeiba_id());

				JsonObjectRequest request = RequestFactory
						.unfollowCircleRequest(params,
								activity.myListListener, activity.errorListener);
				VolleyHelper.getInstance(activity).addToRequestQueue(request);

				dto.setFollowstate(0);
				int follower_count = Integer.parseInt(dto.getFollower_count());
				follower_count -= 1;
				dto.setFollower_count(follower_count + "");
			}
			activity.hotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onJoinClick(int position, View v) {
	}

	@Override
	public void onIntroClick(int position, View v) {

	}
}
