// Stand-in for Alibaba Baichuan trade (not served by any registry here): a background task that shows a
// progress dialog while it runs.
package com.alibaba.sdk.android.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.sdk.android.util.DialogHelper;

public abstract class TaskWithDialog extends AsyncTask<Object, Void, Object> {

	protected Activity activity;
	protected DialogHelper dialogHelper;

	public TaskWithDialog(Activity activity) {
		this.activity = activity;
		this.dialogHelper = new DialogHelper(activity);
	}

	protected abstract Object asyncExecute(Object... params);

	@Override
	protected Object doInBackground(Object... params) {
		try {
			return asyncExecute(params);
		} catch (Throwable t) {
			doWhenException(t);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		doFinally();
	}

	protected void doFinally() {
		dialogHelper.dismissProgressDialog();
	}

	protected void doWhenException(Throwable throwable) {
	}
}
