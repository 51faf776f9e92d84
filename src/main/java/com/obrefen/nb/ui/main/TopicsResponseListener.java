/*
 * Parses a topic list response and merges it into the recommended fragment's lists and adapters.
 * On code 200, a refresh clears both lists, splits the topics between the selected slots and the
 * main list, and saves them to preferences; otherwise the topics are appended as the next page.
 * Code 2005 removes the footer and shows a no-more-data toast. The fragment's needsRefresh flag,
 * read when the response arrives, chooses between refresh and paging and is cleared after code
 * 200.
 */
package com.obrefen.nb.ui.main;

import android.view.View;
import android.widget.Toast;

import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.utils.PreferenceStore;

import java.util.List;

import org.json.JSONObject;

class TopicsResponseListener implements com.android.volley.Response.Listener {
	
	final RecommendedFragment fragment;
	
	TopicsResponseListener(final RecommendedFragment recommendedFragment) {
		this.fragment = recommendedFragment;
	}

	@Override
	public void onResponse(final Object response) {
		handleTopicsResponse((JSONObject) response);
	}

	public void handleTopicsResponse(final JSONObject response) {
		// The refresh and loading indicators stop before parsing, so they end whatever code comes
		// back.
		fragment.pullRefreshList.onRefreshComplete();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopLoadingAnimation();

		final com.obrefen.nb.response.TopicListResponse topicListResponse = new com.obrefen.nb.response.TopicListResponse();
		topicListResponse.parseJsonObject(response);

		switch (topicListResponse.getCode()) {
		case 200:
			if (this.fragment.topicList != null && this.fragment.needsRefresh) {
				this.fragment.topicList.clear();
				this.fragment.selectedTopicList.clear();
			}
			List<TopicDTO> topicDTOList = topicListResponse.getTopics();
			if (topicDTOList != null) {
				if (this.fragment.needsRefresh) {
					// 数据足够时前 selectedCount 条放入推荐位，其余放入列表
					if (topicDTOList.size() >= this.fragment.selectedCount) {
						// With a selectedCount of 3 and 10 topics, items 0 to 2 fill the selected
						// slots and items 3 to 9 go to topicList.
						this.fragment.selectedTopicList.addAll(topicDTOList.subList(0, this.fragment.selectedCount));
						this.fragment.topicList.addAll(topicDTOList.subList(this.fragment.selectedCount,
								topicDTOList.size()));
					} else {
						this.fragment.selectedTopicList.addAll(topicDTOList);
					}
				} else {
					this.fragment.topicList.addAll(topicListResponse.getTopics());
				}
				// pageIndex advances only when the response carried a topic list.
				this.fragment.pageIndex++;
			}
			if (this.fragment.needsRefresh) {
				PreferenceStore.saveObject(fragment.getActivity(), topicDTOList, "topicdtos");				
			}

			this.fragment.needsRefresh = false;
			this.fragment.selectedArticleAdapter.notifyDataSetChanged();
			this.fragment.topicListAdapter.notifyDataSetChanged();

			if (this.fragment.topicList.size() < 2) {
				fragment.footerView.setVisibility(View.GONE);
			}
			break;
		case 2005:
			fragment.footerView.setVisibility(View.GONE);
			this.fragment.listView.removeFooterView(fragment.footerView);
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
}
