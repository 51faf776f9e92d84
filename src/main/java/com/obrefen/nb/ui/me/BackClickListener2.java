/*
 * Click listener that sends NewFriendActivity back through its back() method on any click.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

 class BackClickListener2 implements View.OnClickListener {
	final NewFriendActivity activity;

	BackClickListener2(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.back();
	}
}
