// Stand-in for Alibaba Baichuan trade (not served by any registry here): hands failures to callbacks on the
// main thread and starts the tasks that wait for init.
package com.alibaba.sdk.android.util;

import android.app.Activity;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.task.InitWaitTask;
import com.alibaba.sdk.android.trade.impl.TradeGlobals;

public class CommonUtils {

	public static void onFailure(FailureCallback callback, ResultCode resultCode) {
		onFailure(callback, resultCode.code, resultCode.message);
	}

	public static void onFailure(final FailureCallback callback, final int code, final String message) {
		if (callback == null) {
			return;
		}
		TradeGlobals.taskExecutor.postUITask(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(code, message);
			}
		});
	}

	public static void startInitWaitTask(Activity activity, FailureCallback callback, Runnable runnable, String action) {
		new InitWaitTask(activity, callback, runnable, action).execute();
	}
}
