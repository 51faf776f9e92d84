/*
 * Handles one page of posts for the home page activity. It ends loading and pull-to-refresh,
 * appends the posts on code 200 or replaces them on a forced refresh, and then shows or hides the
 * empty view.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;

import org.json.JSONObject;

class PostsResponseListener implements Response.Listener<JSONObject> {
	final HomePageActivity activity;

	PostsResponseListener(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final JSONObject response) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stopRefreshTimer();
		if (activity.pullRefreshList != null) {
			activity.pullRefreshList.onRefreshComplete();
		}
		PostListParser postResponse = new PostListParser();
		postResponse.parseJsonObject(response);
		switch (postResponse.getCode()) {
		case 200:
			// With forceRefresh on, the new page replaces the list. The flag is cleared after one
			// 200 answer.
			if (activity.posts != null && activity.forceRefresh) {
				activity.posts.clear();
			}
			// currentPage advances for any non-null list, even an empty one.
			if (postResponse.getPosts() != null) {
				activity.posts.addAll(postResponse.getPosts());
				activity.currentPage++;
			}
			activity.forceRefresh = false;
			activity.postAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// This runs for every code, so a failed first load still shows the empty view.
		if (activity.posts.size() == 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}
}
