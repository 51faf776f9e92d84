/*
 * Task run for MainActivity. It sets the pending-login flag, refreshes the tips views and
 * broadcasts the refresh-dot action. The flag is set before the tips update runs.
 */
package com.obrefen.app;

import android.content.Intent;

class MainRefreshRunnable implements Runnable {

		final MainActivity activity;

		MainRefreshRunnable(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			AppState.pendingLogin = true;
			activity.updateTipsVisibility();
			Intent intent = new Intent(
					"callback_receiver_action_refreshdot");
			activity.sendBroadcast(intent);
		}
	}
