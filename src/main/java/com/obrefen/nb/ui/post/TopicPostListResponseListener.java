/*
 * Fills the digest tab the same way the all-posts list is filled, using digestList, digestPage and
 * digestFirstLoad. The refresh animation stops for every reply, and only a 200 reply changes the
 * list.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;

import org.json.JSONObject;

class TopicPostListResponseListener implements Response.Listener<JSONObject> {

	final CircleMainFragment_v2 fragment;

	TopicPostListResponseListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleTopicPostsResponse(response);
	}

	public void handleTopicPostsResponse(JSONObject response) {
		if (fragment.refreshList != null) {
			fragment.refreshList.onRefreshComplete();// 关闭刷新
		}
		// 解析
		PostListParser postResponse = new PostListParser();
		postResponse.parseJsonObject(response);
		switch (postResponse.getCode()) {
		case 200:
			if (fragment.digestList != null && fragment.digestFirstLoad) {
				fragment.digestList.clear();// 清空
			}
			if (postResponse.getPosts() != null) {
				fragment.digestList.addAll(postResponse.getPosts());
				// digestPage advances only when posts arrived, and digestFirstLoad is cleared
				// after any 200 reply so later pages append.
				fragment.digestPage++;
			}
			fragment.digestPostAdapter.notifyDataSetChanged();
			fragment.digestFirstLoad = false;
			break;
		}
	}
}
