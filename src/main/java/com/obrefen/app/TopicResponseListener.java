/*
 * Parses a response listing linked posts. On code 200, it replaces the contents of linkPosts in
 * ArticleActivity with the new posts and refreshes hotAdapter; any other code changes nothing.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.dtos.LinkPostDTO;
import com.obrefen.nb.response.LinkPostListResponse;

import java.util.List;

import org.json.JSONObject;

// 相关帖子列表
class TopicResponseListener implements Response.Listener<JSONObject> {
	final ArticleActivity activity;

	TopicResponseListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		LinkPostListResponse linkPostListResponse = new LinkPostListResponse();
		linkPostListResponse.parseJsonObject(response);
		switch (linkPostListResponse.getCode()) {
		case 200: // 成功
			List<LinkPostDTO> posts = linkPostListResponse.getLinkPosts();
			// A null list leaves the current posts in place, while an empty list clears them.
			// Clearing and refilling in place keeps the same list object that other holders of
			// linkPosts see.
			if (posts != null) {
				activity.linkPosts.clear();
				activity.linkPosts.addAll(posts);
				activity.hotAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
