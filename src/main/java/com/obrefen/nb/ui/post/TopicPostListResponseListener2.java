/*
 * Applies a response for the selected-post list. It stops the refresh indicator and closes the
 * loading dialog. On code 200 it replaces the contents of selectedPosts and refreshes the adapter.
 * For every response code it then hides selectedPostLayout when the list is empty and shows it
 * otherwise.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.LinkPostListResponse;

import org.json.JSONObject;

/**
 * 应用帖子列表
 * 
 */
class TopicPostListResponseListener2 implements  Response.Listener  {
	final TopicMainFragment_v2 fragment;
	
	TopicPostListResponseListener2 (TopicMainFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onResponse(Object response) {
		applyPostList((JSONObject)response);
	}
	
	/**
	 * 应用圈子帖子列表
	 * @param jsonObject
	 */
	public void applyPostList(JSONObject jsonObject) {
		// 关闭刷新
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		if (fragment.loadingDialog != null) {
			if (fragment.loadingDialog.isShowing()) {
				// Any exception from cancel is swallowed, so the response is still applied.
				try {
					fragment.loadingDialog.cancel();
				} catch (Exception ex) {
					// nothing to do
				}
			}
		}
		// 处理帖子列表
		LinkPostListResponse postListResponse = new LinkPostListResponse();
		postListResponse.parseJsonObject(jsonObject);
		
		switch (postListResponse.getCode()) {
		case 200 :
			if (fragment.selectedPosts != null) {
				// The list is replaced here, not appended. Each response holds the full selection.
				fragment.selectedPosts.clear();
			}
			if (postListResponse.getLinkPosts() != null) {
				fragment.selectedPosts.addAll(postListResponse.getLinkPosts());
			}
			fragment.selectedPostAdapter.notifyDataSetChanged();
			// A null selectedPosts falls into the else branch, so the layout is shown.
			if (fragment.selectedPosts != null && 
					fragment.selectedPosts.size() == 0) {
				fragment.selectedPostLayout.setVisibility(View.GONE);
			} else {
				fragment.selectedPostLayout.setVisibility(View.VISIBLE);
			}
			break;
		default :
			// For other codes the previous list is kept and only the layout visibility is
			// synchronised with it.
			if (fragment.selectedPosts != null && 
					fragment.selectedPosts.size() == 0) {
				fragment.selectedPostLayout.setVisibility(View.GONE);
			} else {
				fragment.selectedPostLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		
	}
}
