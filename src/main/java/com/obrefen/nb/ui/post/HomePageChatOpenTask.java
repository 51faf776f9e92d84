/*
 * UI task that closes the connect dialog and opens ChatActivity for the viewed user, passing chat
 * identity extras and request code 5555.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;

import com.obrefen.nb.ui.me.ChatActivity;

class HomePageChatOpenTask implements Runnable {
	final HomePageActivity activity;

	HomePageChatOpenTask(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.connectDialog.dismiss();
		}
		final Intent intent = new Intent(activity, ChatActivity.class);
		// The chat name joins ctime, the literal 00 and uid; for example, ctime 1400 and uid 27
		// give 14000027.
		intent.putExtra("imname",
				activity.viewedUser.getCtime() + "00" + activity.viewedUser.getUid());
		intent.putExtra("avatarUrl", activity.viewedUser.getAvatar_middle());
		intent.putExtra("nickname", activity.viewedUser.getUname());
		intent.putExtra("EaseMobID", activity.viewedUser.getUid());
		activity.startActivityForResult(intent, 5555);
	}

}
