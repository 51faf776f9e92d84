/*
 * Handles a tap on a search result row. It calls the activity's initPage, records the tapped
 * index, and opens a detail screen chosen by the topic's type string. It then logs an analytics
 * click event. The topic travels to the new screen as a Parcelable under "topicdto", and all four
 * branches start it with request code 222.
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

class CheckMoreItemClickListener implements AdapterView.OnItemClickListener {

	final SearchCheckMoreActivity activity;

	CheckMoreItemClickListener(SearchCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.initPage();
		// The row position indexes topicList directly, so list rows must match topicList entries
		// one for one.
		activity.currentTopicIndex = position;
		TopicDTO topicDTO = activity.topicList.get(position);
		// getType() must not be null here. Any type other than "guide", "postimage" or "activity"
		// falls through to ComicDetailActivity.
		if (topicDTO.getType().equals("guide")) {
			Intent intent = new Intent(activity,
					ArticleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			// Request code 222 is the same in every branch, so the result handler cannot tell
			// which screen returned.
			activity.startActivityForResult(intent, 222);
		} else if (topicDTO.getType().equals("postimage")) { // 图文帖
			Intent intent = new Intent(activity,
					ArticleActivity2.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 222);
		} else if (topicDTO.getType().equals("activity")) {
			Intent intent = new Intent(activity,
					EventActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 222);
		} else {
			Intent intent = new Intent(activity,
					ComicDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("topicdto", topicDTO);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 222);
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", topicDTO.getTitle());
		map.put("from", "SearchList");
		String iconUrl = topicDTO.getIcon_url();
		// A null or empty icon URL is logged as "无". Otherwise the text after the last slash is
		// used, e.g. "img/tag/hot.png" gives "hot.png".
		if (iconUrl == null || iconUrl.equals("")) {
			map.put("type", "无");
		} else {
			if (iconUrl.contains("/")) {
				map.put("type", iconUrl.substring(iconUrl.lastIndexOf("/") + 1));
			} else {
				map.put("type", iconUrl);
			}
		}
	    // The event is sent after the detail screen has been requested, under the name
	    // "ArticleClick".
	    MobclickAgent.onEvent(activity, "ArticleClick", map);
	}
}
