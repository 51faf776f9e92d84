/*
 * Opens PostActivity from the held activity each time the bound view is clicked.
 */
package com.obrefen.nb.ui.main;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.ui.post.PostActivity;

/**
 * 发帖
 */
class AddPostClickListener implements View.OnClickListener {

	final ShowInfoActivity activity;

	AddPostClickListener(ShowInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PostActivity.class);
		activity.startActivity(intent);
	}
}
