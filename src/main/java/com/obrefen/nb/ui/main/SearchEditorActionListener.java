/*
 * Turns the keyboard's search action into SearchActivity.submitSearch. Returning true marks that
 * action as consumed, while any other action returns false and gets the default handling.
 */
package com.obrefen.nb.ui.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.submitSearch();
			return true;
		}
		return false;
	}
}
