/*
 * Finishes the UID activity on click, closing the screen without attempting any login.
 */
package com.obrefen.app;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UidActivity activity;

	CancelClickListener(UidActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
