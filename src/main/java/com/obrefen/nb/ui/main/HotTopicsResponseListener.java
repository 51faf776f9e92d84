/*
 * Fills the fragment's label grid from a hot-topics reply. On code 200 the list is replaced,
 * capped at columnCount entries. The label layout is shown only when something remains, and the
 * grid adapter is then told to redraw.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.obrefen.nb.response.LabelListParser;

import org.json.JSONObject;

class HotTopicsResponseListener implements com.android.volley.Response.Listener {
	
	final RecommendedFragment fragment;
	
	HotTopicsResponseListener(final RecommendedFragment recommendedFragment) {
		this.fragment = recommendedFragment;
	}

	@Override
	public void onResponse(final Object response) {
		handleHotTopicsResponse((JSONObject) response);
	}
	
	public void handleHotTopicsResponse(final JSONObject response) {
		try {
			final LabelListParser labelParser = new LabelListParser();
			labelParser.parseJsonObject(response);
			if (labelParser.getCode() == 200) {
				fragment.labelGridList.clear();
				// With columnCount 4, six labels keep the first four and three labels are all
				// kept; subList is only a view, so addAll copies its items into the grid list.
				if (labelParser.getLabels().size() >= fragment.columnCount) {
					fragment.labelGridList.addAll(labelParser.getLabels().subList(0, fragment.columnCount)); // 最多显示 columnCount 个
				} else {
					fragment.labelGridList.addAll(labelParser.getLabels());
				}
				if (fragment.labelGridList.size() > 0) {
					fragment.recommend4LabelLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.recommend4LabelLayout.setVisibility(View.GONE);
				}
				fragment.labelGridAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
