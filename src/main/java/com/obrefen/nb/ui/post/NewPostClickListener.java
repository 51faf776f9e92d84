/*
 * Opens the post editor for the fragment's circle, or the login screen when the user is not logged
 * in. A logged-in click also logs an Add analytics event with the circle page as its source.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.app.LoginActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

// Add按钮点击事件
class NewPostClickListener implements View.OnClickListener {

	final CircleMainFragment_v2 fragment;

	NewPostClickListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		// 判断是否登录
		if (!PreferenceStore.isLoggedIn(fragment.getActivity())) {
			Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
			loginIntent.putExtra("fromarticle", "true");
			// Uses the same fromarticle extra and request code 555 as the join button's login.
			fragment.startActivityForResult(loginIntent, 555);
		} else {
			Intent intent = new Intent(fragment.getActivity(), PostActivity.class);
			Bundle b = new Bundle();
			// The circle is passed as a Parcelable under the circleInfoDTO key.
			b.putParcelable("circleInfoDTO", fragment.circleInfo);
			intent.putExtras(b);
			fragment.startActivity(intent);
			// 友盟
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", "CirclePage");
			MobclickAgent.onEvent(fragment.getActivity(), "Add", map);
		}
	}
}
