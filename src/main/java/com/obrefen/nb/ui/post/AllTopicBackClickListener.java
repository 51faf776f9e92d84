/*
 * Closes the screen on click by finishing the activity that hosts the given fragment. The clicked
 * view itself is ignored.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class AllTopicBackClickListener implements View.OnClickListener {

	final AllTopicFragment_v2 fragment;
	
	AllTopicBackClickListener(AllTopicFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.getActivity().finish();
	}

}
