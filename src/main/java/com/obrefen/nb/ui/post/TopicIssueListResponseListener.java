/*
 * Applies a response for the digest-tab post list. It stops the refresh indicator, parses the JSON
 * with PostListParser, and on code 200 merges the posts into fragment.postList and advances
 * fragment.digestPage. Any other code leaves the list and the page number unchanged.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;

import org.json.JSONObject;

/**
 * 应用圈子列表解析工作
 * 
 */
class TopicIssueListResponseListener implements  Response.Listener  {
	final TopicMainFragment_v2 fragment;
	
	TopicIssueListResponseListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onResponse(Object response) {
		applyIssues((JSONObject)response);
	}
	
	/**
	 * 应用话题列表
	 * @param jsonObject
	 */
	public void applyIssues(JSONObject jsonObject) {
		// 关闭刷新
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		// 处理帖子列表
		PostListParser postResponse = new PostListParser();
		postResponse.parseJsonObject(jsonObject);
		switch (postResponse.getCode()) {
		case 200 :
			// After a reload request the list is replaced. Otherwise the new page is appended to
			// it.
			if (fragment.postList != null && fragment.digestNeedsReload) {
				fragment.postList.clear();
			}
			if (postResponse.getPosts() != null) {
				fragment.postList.addAll(postResponse.getPosts());
				// The page counter advances only when the parser returned a list. For example,
				// digestPage 2 becomes 3 after a page arrives.
				fragment.digestPage += 1;
			}
			// The flag is cleared after any 200 response, so the following responses append
			// instead of replacing.
			fragment.digestNeedsReload = false;
			break;
		default :
			break;
		}
	}
}
