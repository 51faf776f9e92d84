/*
 * Opens the search screen from the all-circles page with search type 1 preselected, then logs a
 * CircleSearch analytics event that records where it was opened from.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.ui.main.SearchCheckMoreActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AllCircleSearchClickListener implements View.OnClickListener {

	final AllCircleActivity activity;

	AllCircleSearchClickListener(AllCircleActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchCheckMoreActivity.class);
		intent.putExtra("index_cur_search_type", 1);
		activity.startActivity(intent);

		// The from attribute marks the all-circles page as the source of this search event.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", "AllCircles");
		MobclickAgent.onEvent(activity, "CircleSearch", map);
	}
}
