/*
 * Handler that flips the invite loading indicator on each message whose what is 3. It uses the
 * fragment's frameIndex as a toggle: 0 shows the left view and sets 1, and 1 shows the right view
 * and sets 0.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InviteFlipHandler extends Handler {
	final InviteFragment owner;
	InviteFlipHandler(InviteFragment owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			if(owner.frameIndex == 0){
				owner.loadingLeft.setVisibility(View.VISIBLE);
				owner.loadingRight.setVisibility(View.GONE);
				owner.frameIndex = 1;
			} else {
				owner.loadingLeft.setVisibility(View.GONE);
				owner.loadingRight.setVisibility(View.VISIBLE);
				owner.frameIndex = 0;
			}
			
		} 
	}
}
