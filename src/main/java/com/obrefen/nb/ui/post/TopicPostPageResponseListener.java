/*
 * Applies one page of the topic's full post list. It stops the refresh indicator, cancels the
 * loading dialog, and on code 200 merges the page into allPosts and advances currentPage. Any
 * other code leaves the list, the page number and needsReload unchanged, so the next successful
 * response still clears the list if a reload was pending.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.LinkPostListResponse;

import org.json.JSONObject;

/**
 * 应用话题帖子分页响应
 * 
 */
class TopicPostPageResponseListener implements  Response.Listener  {
	final TopicMainFragment_v2 fragment;
	
	TopicPostPageResponseListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onResponse(Object response) {
		applyPosts((JSONObject)response);
	}
	
	/**
	 * 应用话题分页对象
	 * @param jsonObject
	 */
	public void applyPosts(JSONObject jsonObject) {
		// 关闭刷新
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.cancel();
		}
		// 处理帖子列表
		LinkPostListResponse postListResponse = new LinkPostListResponse();
		postListResponse.parseJsonObject(jsonObject);
		
		switch(postListResponse.getCode()) {
		case 200 :
			// If needsReload is true the page replaces the list. Later pages, with the flag false,
			// are appended.
			if (fragment.allPosts != null && fragment.needsReload) {
				fragment.allPosts.clear();
			}
			if (postListResponse.getLinkPosts() != null) {
				fragment.allPosts.addAll(postListResponse.getLinkPosts());
				// currentPage advances only when the response carried a list. For example, 1
				// becomes 2.
				fragment.currentPage += 1;
			}
			fragment.allPostAdapter.notifyDataSetChanged();
			// The flag is cleared after every 200 response, even one without posts.
			fragment.needsReload = false;
			break;
		default :
			break;
		}
	}
}
