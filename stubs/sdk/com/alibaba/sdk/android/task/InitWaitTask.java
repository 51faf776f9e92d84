// Stand-in for Alibaba Baichuan trade (not served by any registry here): runs its work once the SDK is
// initialised (at once here: init always succeeds) and hands what it throws to doWhenException.
package com.alibaba.sdk.android.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.util.CommonUtils;

public class InitWaitTask extends AsyncTask<Void, Void, Void> {

	protected Activity activity;
	protected FailureCallback failureCallback;
	protected Runnable runnable;
	protected String action;

	public InitWaitTask(Activity activity, FailureCallback failureCallback, Runnable runnable, String action) {
		this.activity = activity;
		this.failureCallback = failureCallback;
		this.runnable = runnable;
		this.action = action;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			runnable.run();
		} catch (Throwable t) {
			doWhenException(t);
		}
		return null;
	}

	protected void doWhenException(Throwable throwable) {
		CommonUtils.onFailure(failureCallback, 10010, throwable.getMessage());
	}
}
