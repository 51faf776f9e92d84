/*
 * Click handler for one hot-label TextView built by SearchLabelsListener; it reaches
 * SearchActivity through that listener. A click resets paging, moves the label text to the front
 * of historyTags and saves the history. It then puts the text in the search box with the cursor at
 * its end, runs the search and logs an analytics event with the label name.
 */
package com.obrefen.nb.ui.main;

import android.view.View;
import android.widget.TextView;

import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

class HotLabelClickListener implements View.OnClickListener {
	
	final SearchLabelsListener parent;
	private final TextView view;
	
	HotLabelClickListener(SearchLabelsListener parent, TextView view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		parent.activity.initPage();
		String text = view.getText().toString();
		// move the clicked label to the front of the history
		for (int i = 0; i < parent.activity.historyTags.size(); i++) {
			if (parent.activity.historyTags.get(i).getName().equals(text)) {
				parent.activity.historyTags.remove(i);
				break;
			}
		}
		LabelDTO label = new LabelDTO();
		label.setName(text);
		parent.activity.historyTags.add(0, label);
		try {
			PreferenceStore.saveHistory(parent.activity,
					parent.activity.historyTags);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		parent.activity.searchEditText.setText(text);
		parent.activity.searchEditText.setSelection(text.length());
		parent.activity.searchWithKeyword(text);
		
		HashMap<String, String> map = new HashMap<String, String>();
	    map.put("name", text);
	    MobclickAgent.onEvent(parent.activity, "SearchHot", map);
	}
	
}
