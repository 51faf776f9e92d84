/*
 * Click handler that sends every click straight to the invite screen's back method, whichever view
 * was clicked.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class InviteBackClickListener implements View.OnClickListener {
	final InviteFriendActivity owner;
	InviteBackClickListener(InviteFriendActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.back();
	}
}
