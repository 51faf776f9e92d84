// Stand-in for Umeng update (not served by any registry here): every check answers, through the
// listener set, that there is no update.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/** Answers on the main thread, as the real check does after its request. */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(UpdateStatus.No, null);
				}
			}
		});
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
