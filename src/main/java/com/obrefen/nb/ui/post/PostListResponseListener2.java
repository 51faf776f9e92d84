/*
 * Loads one page of the all-posts tab. It ends the refresh animation for every reply and parses
 * the JSON. On code 200, it replaces postList on the first load or appends to it otherwise, then
 * notifies allPostAdapter.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;

import org.json.JSONObject;

class PostListResponseListener2 implements Response.Listener<JSONObject> {

	final CircleMainFragment_v2 fragment;

	PostListResponseListener2(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onResponse(JSONObject response) {
		handlePostsResponse(response);
	}

	public void handlePostsResponse(JSONObject response) {
		if (fragment.refreshList != null) {
			fragment.refreshList.onRefreshComplete();// 关闭刷新
		}
		// 解析
		PostListParser postResponse = new PostListParser();
		postResponse.parseJsonObject(response);
		switch (postResponse.getCode()) {
		case 200:
			if (fragment.postList != null && fragment.allFirstLoad) {
				fragment.postList.clear();// 清空
			}
			if (postResponse.getPosts() != null) {
				fragment.postList.addAll(postResponse.getPosts());
				// allPage moves on only when posts came back, so a reply without posts repeats the
				// same page next time.
				fragment.allPage++;
			}
			fragment.allPostAdapter.notifyDataSetChanged();
			// After any 200 reply, later responses append instead of clearing until allFirstLoad
			// is set again.
			fragment.allFirstLoad = false;
			break;
		}
	}
}
