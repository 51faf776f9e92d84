/*
 * Opens the comic detail screen for the tapped chapter, then records that position as the last one
 * read.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.app.ComicDetailActivity;

class SerializeContentItemClickListener implements
		AdapterView.OnItemClickListener {
	final SerializeContentFragment_v2 fragment;

	SerializeContentItemClickListener(SerializeContentFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(fragment.getActivity(),
				ComicDetailActivity.class);
		// The chapter's feed id is a string parsed to an int for the extra. A non-numeric id
		// throws here, before the activity starts or the position is saved.
		intent.putExtra("feed_id",
				Integer.parseInt(fragment.chapters.get(arg2)
						.getFeed_id()));
		fragment.startActivity(intent);
		fragment.saveReadPosition(arg2);
	}
}
