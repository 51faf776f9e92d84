/*
 * Opens the circle member screen when a tap is released, passing the circle's weiba_id and uid
 * from the fragment's circleInfo. It then logs a MembersClick analytics event.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;

class CircleMembersGestureListener extends GestureDetector.SimpleOnGestureListener {

	final CircleMainFragment_v2 fragment;

	CircleMembersGestureListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Intent intent2 = new Intent(fragment.getActivity(), CircleMemberActivity.class);
		intent2.putExtra("weiba_id", fragment.circleInfo.getWeiba_id());
		intent2.putExtra("uid", fragment.circleInfo.getUid());
		fragment.startActivity(intent2);
		// 友盟
		MobclickAgent.onEvent(fragment.getActivity(), "MembersClick");
		// Returning true tells the gesture detector the tap was consumed.
		return true;
	}
}
