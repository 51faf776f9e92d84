/*
 * Reports the user's choice in the Umeng update dialog as an analytics event and an error-log
 * line, keyed on the status passed to onClick.
 */
package com.obrefen.app;

import com.obrefen.nb.utils.YUILogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogButtonListener implements UmengDialogButtonListener {
		final MainActivity activity;

		UpdateDialogButtonListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(int status) {
			// Status 5, 7 and 6 send the DownloadClick, IgnoreDownloadClick and
			// NotNowDownloadClick events in turn; any other status does nothing.
			switch (status) {
			case 5: {
				MobclickAgent.onEvent(activity, "DownloadClick");
				YUILogUtil.error("DownloadClick---------", "DownloadClick");
				break;
			}
			case 7: {
				MobclickAgent.onEvent(activity, "IgnoreDownloadClick");
				YUILogUtil.error("IgnoreDownloadClick---------", "IgnoreDownloadClick");
				break;
			}
			case 6: {
				MobclickAgent.onEvent(activity, "NotNowDownloadClick");
				YUILogUtil.error("NotNowDownloadClick---------", "NotNowDownloadClick");
				break;
			}
			}
		}

	}
