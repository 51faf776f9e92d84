/*
 * Opens the detail screen for a tapped search result and logs an ArticleClick analytics event. The
 * topic's type picks the screen: guide, postimage and activity each have their own, and any other
 * type opens the comic detail screen. All of them are started for result with request code 222 and
 * receive the topic as a parcelable under topicdto.
 */
package com.obrefen.nb.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.app.ArticleActivity;
import com.obrefen.app.ArticleActivity2;
import com.obrefen.app.ComicDetailActivity;
import com.obrefen.app.EventActivity;
import com.obrefen.nb.dtos.TopicDTO;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes topics directly, so the list must show topics in that same order
		// with no header rows; initPage runs before the index is recorded.
		activity.initPage();
		activity.clickedPosition = position;
		final TopicDTO topicDTO = activity.topics.get(position);

		if (topicDTO.getType().equals("guide")) {
			final Intent intent = new Intent(activity, ArticleActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 222);
		} else if (topicDTO.getType().equals("postimage")) {
			final Intent intent = new Intent(activity, ArticleActivity2.class);
			final Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 222);
		} else if (topicDTO.getType().equals("activity")) {
			final Intent intent = new Intent(activity, EventActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 222);
		} else {
			final Intent intent = new Intent(activity, ComicDetailActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 222);
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", topicDTO.getTitle());
		map.put("from", "SearchList");

		// The type label is the last path segment of the icon URL, so a/b/comic.png gives
		// comic.png. A URL with no slash is used whole, and null or empty falls back to a fixed
		// label.
		String artType = topicDTO.getIcon_url();
		if (artType != null && !artType.equals("")) {
			artType = artType.contains("/") ? artType
					.substring(artType.lastIndexOf("/") + 1) : artType;
		} else {
			artType = "无";
		}
		map.put("type", artType);
		MobclickAgent.onEvent(activity, "ArticleClick", map);
	}
}
