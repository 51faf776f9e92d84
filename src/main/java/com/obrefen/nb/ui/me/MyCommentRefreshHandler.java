/*
 * Handler that reloads the comment page by calling initPage for every message, whatever its what
 * value.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class MyCommentRefreshHandler extends Handler {
	final MyCommentActivity owner;
	MyCommentRefreshHandler(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.initPage();
	}
}
