/*
 * Runs a search for a fixed suggestion string: after initPage it puts the query in the search box,
 * moves the caret to its end and calls searchWithKeyword.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

class SearchSuggestionClickListener implements View.OnClickListener {

	private final String query;
	final SearchActivity activity;

	SearchSuggestionClickListener(SearchActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void onClick(View v) {
		activity.initPage();
		activity.searchEditText.setText(query);
		activity.searchEditText.setSelection(query.length());
		activity.searchWithKeyword(query);
	}
}
