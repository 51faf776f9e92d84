/*
 * Result callback for SDK initialisation in MainActivity. On success it registers a
 * SessionStateListener with the login service; on failure it shows a toast with the error message.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;

class ImInitCallback implements InitResultCallback {

	final MainActivity activity;

	ImInitCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		AlibabaSDK.getService(LoginService.class).setSessionListener(
				new SessionStateListener(this));
	}

	@Override
	public void onFailure(int code, String msg) {
		Toast.makeText(activity, "初始化异常" + msg, Toast.LENGTH_SHORT).show();
	}
}
