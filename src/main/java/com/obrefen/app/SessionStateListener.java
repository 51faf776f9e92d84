/*
 * Session listener registered by ImInitCallback. On each state change it shows a toast with the
 * session's user id, user and login flag, or a fixed notice when the session is null.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;

class SessionStateListener implements SessionListener {
	final ImInitCallback owner;

	SessionStateListener(ImInitCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onStateChanged(Session session) {

		if (session != null) {
			Toast.makeText(owner.activity,
					"session状态改变" + session.getUserId() + session.getUser()
							+ session.isLogin(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.activity, "session is null",
					Toast.LENGTH_SHORT).show();
		}
	}

}
