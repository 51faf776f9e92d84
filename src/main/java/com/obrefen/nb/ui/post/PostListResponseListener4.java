/*
 * Handles one post-list answer for the fragment: it ends the loading state, then on code 200
 * merges the parsed posts into the shared list and advances the paging fields.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.response.PostListParser;

import java.util.List;

import org.json.JSONObject;

// 帖子列表(热议帖或一个圈子的帖子)
class PostListResponseListener4 implements Response.Listener<JSONObject> {

	final PostFragment fragment;

	PostListResponseListener4(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		fragment.stopTimer();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();

		PostListParser parser = new PostListParser();
		parser.parseJsonObject(response);
		switch (parser.getCode()) {
		case 200:
			// A first-page load replaces the list. Later pages append.
			if (fragment.firstPageLoading) {// 第一页：替换原来的帖子
				fragment.posts.clear();
			}
			List<PostDTO> list = parser.getPosts();
			// An empty or missing page leaves page and lastReplyTime as they were.
			if (list != null && list.size() > 0) {
				fragment.posts.addAll(list);
				fragment.page += 1;
				// lastReplyTime is taken from the final post in the whole list, not just from this
				// page.
				fragment.lastReplyTime = fragment.posts.get(fragment.posts.size() - 1).getLast_reply_time();
			}
			fragment.refreshEnabled = false;
			fragment.postAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// The flag is cleared for every code, not just 200.
		fragment.firstPageLoading = false;
	}
}
