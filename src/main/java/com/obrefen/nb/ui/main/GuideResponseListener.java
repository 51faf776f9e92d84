/*
 * Adds one page of guide articles to RecommendedFragment. The loading UI is cleared first for
 * every outcome. Code 200 adds any topics that came back and refreshes the adapter. Code 2005
 * hides and removes the list footer and, if the fragment is still attached, shows a toast saying
 * there is no more data.
 */
package com.obrefen.nb.ui.main;

import android.view.View;
import android.widget.Toast;

import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.response.TopicListResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 导购文章分页返回（LoadGuideRunnable 发出的 recommendedArticleRequest）：追加到文章列表。
 */
class GuideResponseListener implements com.android.volley.Response.Listener<JSONObject> {

	final RecommendedFragment fragment;

	GuideResponseListener(final RecommendedFragment recommendedFragment) {
		this.fragment = recommendedFragment;
	}

	@Override
	public void onResponse(final JSONObject response) {
		fragment.pullRefreshList.onRefreshComplete();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopLoadingAnimation();

		final TopicListResponse topicListResponse = new TopicListResponse();
		topicListResponse.parseJsonObject(response);

		switch (topicListResponse.getCode()) {
		case 200:
			List<TopicDTO> topics = topicListResponse.getTopics();
			if (topics != null) {
				fragment.topicList.addAll(topics);
				// pageIndex moves on only when topics came back, so a null list asks for the same
				// page again.
				fragment.pageIndex++;
			}
			fragment.topicListAdapter.notifyDataSetChanged();
			break;
		case 2005:
			fragment.footerView.setVisibility(View.GONE);
			// Removing the footer keeps it from showing below the last article once no pages
			// remain.
			fragment.listView.removeFooterView(fragment.footerView);
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
