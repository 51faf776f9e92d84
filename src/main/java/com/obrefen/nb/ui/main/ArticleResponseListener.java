/*
 * Applies one page of articles to ArticleFragment. The loading UI is torn down first for every
 * outcome. The JSON is then parsed into a TopicListResponse and its code decides the rest: 200
 * adds the topics and moves the page on, 2005 marks the end of the data, and any other code
 * changes nothing.
 */
package com.obrefen.nb.ui.main;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.response.TopicListResponse;

import java.util.List;

import org.json.JSONObject;

class ArticleResponseListener implements Response.Listener<JSONObject> {

	final ArticleFragment fragment;

	ArticleResponseListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		fragment.refreshListView.onRefreshComplete();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopTimer();

		TopicListResponse topicListResponse = new TopicListResponse();
		topicListResponse.parseJsonObject(response);
		switch (topicListResponse.getCode()) {
		case 200:
			// forceLoad is set by a pull refresh, so the first page replaces the list instead of
			// being added to it.
			if (fragment.forceLoad) {
				fragment.topics.clear();
			}
			List<TopicDTO> list = topicListResponse.getTopics();
			if (list != null) {
				fragment.topics.addAll(list);
				// The page moves on only when topics arrived, so a null list asks for the same
				// page next time.
				fragment.page++;
			}
			fragment.forceLoad = false;
			fragment.adapter.notifyDataSetChanged();
			break;
		case 2005:
			fragment.reachedEnd = true;
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
