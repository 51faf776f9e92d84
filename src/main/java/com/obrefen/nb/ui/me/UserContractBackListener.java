/*
 * Click listener that leaves UserContractActivity by calling its back() method on any click.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

 class UserContractBackListener implements View.OnClickListener {
	final UserContractActivity activity;

	UserContractBackListener(UserContractActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.back();
	}
}
