/*
 * Handler that, for each message whose what is 3, swaps which of the fragment's gifLeft and
 * gifRight views is visible, using the fragment's frameIndex as a 0/1 toggle.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

class GoodsToggleHandler extends Handler {
	final FavoriteGoodsFragment fragment;
	
	GoodsToggleHandler(FavoriteGoodsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Other what codes are ignored; frameIndex 0 shows gifLeft and stores 1, so consecutive
		// messages alternate the two views.
		if (msg.what == 3) {
			if (fragment.frameIndex == 0) {
				fragment.gifLeft.setVisibility(LinearLayout.VISIBLE);
				fragment.gifRight.setVisibility(LinearLayout.GONE);
				fragment.frameIndex = 1;
			} else {
				fragment.gifLeft.setVisibility(LinearLayout.GONE);
				fragment.gifRight.setVisibility(LinearLayout.VISIBLE);
				fragment.frameIndex = 0;
			}
		}
	}
	
}
