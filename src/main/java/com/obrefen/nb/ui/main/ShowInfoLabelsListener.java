/*
 * Hides the progress bar whatever the response code. On code 200 it replaces the activity's labels
 * and calls setupTabs, which builds the tabs from them.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.LabelListParser;

import org.json.JSONObject;

/**
 * 标签列表返回：每个标签一个文章页签
 */
class ShowInfoLabelsListener implements Response.Listener<JSONObject> {

	final ShowInfoActivity activity;

	ShowInfoLabelsListener(ShowInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		LabelListParser parser = new LabelListParser();
		parser.parseJsonObject(response);
		if (parser.getCode() == 200) {
			activity.labels.clear();
			activity.labels.addAll(parser.getLabels());
			activity.setupTabs();
		}
	}
}
