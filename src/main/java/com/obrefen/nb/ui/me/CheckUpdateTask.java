/*
 * Timer task that calls SettingActivity.closeActivity when it fires, on the Timer's background
 * thread.
 */
package com.obrefen.nb.ui.me;

import java.util.TimerTask;

 class CheckUpdateTask extends TimerTask {
	final SettingActivity activity;

	CheckUpdateTask(SettingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.closeActivity();
	}
}
