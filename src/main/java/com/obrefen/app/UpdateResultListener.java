/*
 * Records a VersionWindowOpen analytics event and log line when the Umeng update check returns
 * status 0; any other status does nothing.
 */
package com.obrefen.app;

import com.obrefen.nb.utils.YUILogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
		final MainActivity activity;

		UpdateResultListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			switch (updateStatus) {
			case 0: {
				// The activity serves only as the context that MobclickAgent needs.
				MobclickAgent.onEvent(activity, "VersionWindowOpen");
				YUILogUtil.error("VersionWindowOpen---------", "VersionWindowOpen");
				break;
			}
			}
		}
	}
