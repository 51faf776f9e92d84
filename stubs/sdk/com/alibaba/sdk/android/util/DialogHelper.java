// Stand-in for Alibaba Baichuan trade (not served by any registry here): the progress dialog of a task.
package com.alibaba.sdk.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogHelper {

	private final Activity activity;
	private ProgressDialog dialog;

	public DialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void showProgressDialog(String message) {
		dialog = ProgressDialog.show(activity, null, message);
	}

	public void dismissProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
