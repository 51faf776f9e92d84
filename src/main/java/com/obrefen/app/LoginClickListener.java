/*
 * Starts a UID login from the entered text.
 */
package com.obrefen.app;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final UidActivity activity;

	LoginClickListener(UidActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// login with uid

		String uid = activity.uidEdit.getText().toString().trim();

		// An input that is empty after trimming does nothing. Otherwise the page is reset and a
		// modal progress dialog is shown before loginWithUid runs.
		if (!uid.equals("")) {
			activity.initPage();
			activity.progressDialog.setMessage("正在登录...");
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.show();
			activity.loginWithUid(uid);
		}

	}

}
