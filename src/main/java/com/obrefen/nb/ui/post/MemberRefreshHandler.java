/*
 * Any message sent to this handler, whatever its contents, makes the member activity run initPage
 * again.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class MemberRefreshHandler extends Handler {

	final CircleMemberActivity activity;

	MemberRefreshHandler(CircleMemberActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.initPage();
	}
}
