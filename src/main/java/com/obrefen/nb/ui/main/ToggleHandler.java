/*
 * Alternates two loading images each time a message with what equal to 3 arrives, and ignores
 * every other message code. The fragment's frameIndex remembers which image is showing.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ToggleHandler extends Handler {
	final RecommendedFragment fragment;
	ToggleHandler(RecommendedFragment recommendedFragment) {
		this.fragment = recommendedFragment;
	}

	/*
	 * 加载动画切换
	 */
	public void handleMessage(Message msg) { 
	    switch (msg.what) {
	        case 3:
	            // When frameIndex is 0 the left image is shown and frameIndex becomes 1, so
	            // successive messages show left, right, left.
	            if (fragment.frameIndex == 0) { 
	            	fragment.loadingLeftGif.setVisibility(View.VISIBLE);
	            	fragment.loadingRightGif.setVisibility(View.GONE);
	            	fragment.frameIndex = 1;
	            } else { 
	            	fragment.loadingLeftGif.setVisibility(View.GONE);
	            	fragment.loadingRightGif.setVisibility(View.VISIBLE);
	            	fragment.frameIndex = 0;
	            }
	            break;
	       }
	 }

}
