/*
 * Handles the Umeng user-info callback after a third-party login, passing a credential map to the
 * login util's authListener or reporting failure through a toast and its resultListener.
 */
package com.obrefen.nb.utils;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

class ThirdPartyUserInfoListener implements SocializeListeners.UMDataListener {

	final ThirdPartyLoginUtil loginUtil;

	ThirdPartyUserInfoListener(ThirdPartyLoginUtil loginUtil) {
		this.loginUtil = loginUtil;
	}

	@Override
	public void onComplete(int status,
			Map<String, Object> info) {
		// Only null info counts as failure; status is not examined.
		if (info != null) {
			// 存储用户三方信息
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				map.put("access_token", loginUtil.wxAppKey);
				map.put("uid", loginUtil.qqAppKey);
				map.put("unionid", loginUtil.sinaAppKey);
				map.put("openid", loginUtil.shareUrl);
			} catch (Exception e) {
			}

			// Nothing is forwarded while platformName is empty; otherwise authListener must be
			// non-null.
			if (!this.loginUtil.platformName.equals("")) {
				this.loginUtil.authListener.onUserInfo(map, loginUtil.platformName);
			}

		} else {
			// Without a resultListener a failure is silent, with no toast.
			if (this.loginUtil.resultListener != null) {
				Toast.makeText(this.loginUtil.context, "获取第三方用户信息失败",Toast.LENGTH_SHORT).show();
				this.loginUtil.resultListener.onResult(false);
			}
		}
	}

	@Override
	public void onStart() {
	}

}
