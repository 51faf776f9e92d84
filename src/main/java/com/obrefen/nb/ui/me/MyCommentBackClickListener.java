/*
 * Click handler that sends every click straight to the comment list screen's back method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class MyCommentBackClickListener implements View.OnClickListener {
	final MyCommentActivity owner;
	MyCommentBackClickListener(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.back();
	}
}
