/*
 * Loads the saved user info into SelfOrderActivity.userInfo; the field is filled only once run has
 * finished.
 */
package com.obrefen.nb.ui.post;

import com.obrefen.nb.utils.PreferenceStore;

/**
 * 在新线程中读取已保存的用户信息（含收货地址）
 */
class AddressFetchTask implements Runnable {

	final SelfOrderActivity activity;

	AddressFetchTask(SelfOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.userInfo = PreferenceStore.getUserInfo(activity);
	}
}
