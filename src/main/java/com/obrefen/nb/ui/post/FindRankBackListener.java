/*
 * Click handler that finishes the rank fragment's host activity, so the back control leaves the
 * whole screen.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class FindRankBackListener implements View.OnClickListener {
	final FindRankMainFragment_v2 fragment;

	FindRankBackListener(final FindRankMainFragment_v2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.getActivity().finish();
	}

}
