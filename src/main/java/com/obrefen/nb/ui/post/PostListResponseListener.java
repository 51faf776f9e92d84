/*
 * Turns a Volley JSON response into followed posts for the fragment. The response is parsed with
 * PostListParser, and on code 200 the posts are appended to followPosts and the list is redrawn.
 * The followReset flag marks the first page after a reset, which replaces the list and is cached.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class PostListResponseListener implements Response.Listener {
	final BrokeMainFragment_v2 fragment;

	PostListResponseListener(BrokeMainFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object arg0) {
		// The cast throws ClassCastException if the request delivers anything other than a
		// JSONObject.
		JSONObject response = (JSONObject) arg0;

		handlePostList(response);
	}

	public void handlePostList(JSONObject response) {
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}

		PostListParser parser = new PostListParser();
		parser.parseJsonObject(response);

		// Only code 200 changes state; every other code leaves the list and paging as they were,
		// after the refresh spinner has stopped.
		switch (parser.getCode()) {
		case 200:
			// On a reset, old rows are cleared before appending, so a refresh replaces the list
			// instead of adding to it.
			if (fragment.followPosts != null && fragment.followReset) {
				fragment.followPosts.clear();
			}

			if (parser.getPosts() != null) {
				fragment.followPosts
						.addAll(parser.getPosts());

				fragment.followPage += 1;
				int postCount = fragment.followPosts.size();
				// The last reply time of the final row is kept as the cursor for the next page; an
				// empty list leaves the previous value.
				if (postCount > 0) {
					fragment.followLastReplyTime = fragment.followPosts
							.get(postCount - 1).getLast_reply_time();
				}
			}

			// Only the first page after a reset is saved to preferences.
			if (fragment.followReset)
				PreferenceStore.saveObject(fragment.getActivity(),
						fragment.followPosts,
						"dataList_followPost_posttab");

			fragment.followReset = false;
			fragment.followAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
}
