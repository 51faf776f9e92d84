/*
 * Joins or leaves the fragment's circle. A user who is not logged in is sent to the login screen
 * for a result instead. Otherwise the follow state picks a follow or unfollow request. The request
 * is queued on the shared Volley queue while a progress dialog shows. The results go to the
 * fragment's followListener, unfollowListener or errorListener.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.obrefen.app.LoginActivity;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

// JoinCircle按钮点击事件
class JoinCircleClickListener implements View.OnClickListener{

	final CircleMainFragment_v2 fragment;
	JoinCircleClickListener(CircleMainFragment_v2 f){fragment = f;}
	
	@Override
	public void onClick(View v) {
		if (!PreferenceStore.isLoggedIn(fragment.getActivity())) {
			Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
			loginIntent.putExtra("fromarticle", "true");
			// Request code 555 identifies this login in the fragment's result callback.
			fragment.startActivityForResult(loginIntent, 555);
		} else {
			// Follow state 0 means the user has not joined. Any other value is treated as joined.
			if (fragment.circleInfo.getFollowstate() == 0) {// 加入圈子
				fragment.progressDialog.setMessage("正在加入圈子...");
				// Touches outside the dialog cannot cancel it while the request is pending.
				fragment.progressDialog.setCanceledOnTouchOutside(false);
				fragment.progressDialog.show();
				Map<String, Object> follow_circle_params = new HashMap<String, Object>();
				// The request identifies the circle to the server only by its weiba_id.
				follow_circle_params.put("weiba_id", fragment.circleInfo.getWeiba_id());
				Request<?> request = RequestFactory.followCircleRequest(follow_circle_params, fragment.followListener, fragment.errorListener);
				VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(request);
				// 友盟
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("from", "CirclePage");
				MobclickAgent.onEvent(fragment.getActivity(), "CircleJoin", map);
			}else{// 退出圈子
				fragment.progressDialog.setMessage("正在退出圈子...");
				fragment.progressDialog.setCanceledOnTouchOutside(false);
				fragment.progressDialog.show();
				Map<String, Object> unfollow_circle_params = new HashMap<String, Object>();
				unfollow_circle_params.put("weiba_id", fragment.circleInfo.getWeiba_id());
				Request<?> request = RequestFactory.unfollowCircleRequest(unfollow_circle_params, fragment.unfollowListener, fragment.errorListener);
				VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(request);
			}
		}
	}
}
