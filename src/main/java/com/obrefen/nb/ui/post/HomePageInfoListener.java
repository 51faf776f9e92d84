/*
 * Volley success callback for the viewed user's profile. On code 200 it stores the user and binds
 * the profile, and it reloads the post list from page one unless isBlacked is 1.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.UserInfoResponse;

import org.json.JSONObject;

class HomePageInfoListener implements Response.Listener {
	final HomePageActivity activity;

	HomePageInfoListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final Object arg0) {
		this.handleResponse((JSONObject) arg0);
	}

	public void handleResponse(final JSONObject json) {
		// Any exception while parsing or refreshing is printed and swallowed, leaving the screen
		// in its earlier state.
		try {
			UserInfoResponse user = new UserInfoResponse();
			user.parseJsonObject(json);
			if (user.getCode() != 200) {
				return;
			}
			activity.viewedUser = user.getUserInfo();
			if (activity.viewedUser != null) {
				if (!activity.viewedUser.getIsBlacked().equals("1")) {
					// 接收者没有拉黑当前登录用户，正常刷新
					activity.forceRefresh = true;
					// The paging state is reset to the first page and the old posts are cleared
					// before loadPosts runs.
					activity.lastRequestedPage = 0;
					activity.currentPage = 1;
					if (activity.posts != null) {
						activity.posts.clear();
					}
					activity.loadPosts();
				}
				activity.bindUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
