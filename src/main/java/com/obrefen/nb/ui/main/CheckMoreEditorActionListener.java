/*
 * Handles the soft keyboard's search action in SearchCheckMoreActivity. A blank or whitespace-only
 * keyword shows a toast asking for one; otherwise initPage resets paging before searchKeyword runs
 * with the trimmed text.
 */
package com.obrefen.nb.ui.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class CheckMoreEditorActionListener implements TextView.OnEditorActionListener {

	final SearchCheckMoreActivity activity;

	CheckMoreEditorActionListener(SearchCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		// Only IME_ACTION_SEARCH returns true, so other editor actions go to their default
		// handling.
		boolean isAction = false;
		if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
			if (activity.keywordEditor.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请输入关键字进行搜索",
						Toast.LENGTH_SHORT).show();
			} else {
				activity.initPage();
				activity.searchKeyword(activity.keywordEditor.getText()
						.toString().trim());
			}
			isAction = true;
		}
		return isAction;
	}
}
