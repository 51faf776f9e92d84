/*
 * Reacts to taps in the user's circle list on the selection screen. Only the item tap does
 * anything; exit, edit, join and intro taps are empty.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.obrefen.nb.adapters.CircleManageAdapter;

class SelectCircleHeaderClickListener implements CircleManageAdapter.CircleActionListener {

	final SelectCircleActivity activity;
	
	SelectCircleHeaderClickListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExitClick(int position, View v) {

	}

	@Override
	public void onItemClick3(int position, View v) {
		// The tap position indexes allMyCircles, the full list. Its first entries, up to five, are
		// the ones the header response listener adds to the displayed list. back() then runs with
		// the choice stored.
		activity.selectedCircle = activity.allMyCircles.get(position);
		activity.back();
	}

	@Override
	public void onEditClick(int position, View v) {
	}

	@Override
	public void onJoinClick(int position, View v) {
	}

	@Override
	public void onIntroClick(int position, View v) {

	}
}
