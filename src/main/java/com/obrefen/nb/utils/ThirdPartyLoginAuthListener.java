/*
 * Handles authorization callbacks from the Umeng social SDK by writing the returned credentials
 * into fields of the shared ThirdPartyLoginUtil and then asking it to fetch the user profile.
 * Success depends only on a non-empty "uid" in the result Bundle. An empty uid or an SDK error
 * reports false to the result listener, while start and cancel do nothing, so a cancelled
 * authorization sends no result.
 */
package com.obrefen.nb.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ThirdPartyLoginAuthListener implements SocializeListeners.UMAuthListener {

	final ThirdPartyLoginUtil loginUtil;

	ThirdPartyLoginAuthListener(ThirdPartyLoginUtil loginUtil) {
		this.loginUtil = loginUtil;
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		YUILogUtil.error("onComplete++++++++++++++++++++++", value.toString());
		// uid is stored even when empty, before the success check.
		this.loginUtil.qqAppKey = value.getString("uid");
		if (!TextUtils.isEmpty(value.getString("uid"))) {
			if (this.loginUtil.resultListener != null) {
				// The listener hears true before the token fields below are copied, so it cannot
				// read them yet.
				this.loginUtil.resultListener.onResult(true);
			}
			Toast.makeText(this.loginUtil.context, "授权成功", Toast.LENGTH_SHORT)
					.show();

			this.loginUtil.wxAppKey = value.getString("access_token");
			if (this.loginUtil.wxAppKey == null) {
				// Falls back to access_key only when access_token is absent.
				this.loginUtil.wxAppKey = value.getString("access_key");
			}
			this.loginUtil.sinaAppKey = value.getString("unionid");
			this.loginUtil.shareUrl = value.getString("openid");
			this.loginUtil.fetchUserInfo(platform);

		} else {
			Toast.makeText(this.loginUtil.context, "授权失败...", Toast.LENGTH_SHORT).show();
			if (this.loginUtil.resultListener != null) {
				this.loginUtil.resultListener.onResult(false);
			}
		}

	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		YUILogUtil.error("onerror", "onerror");
		if (this.loginUtil.resultListener != null) {
			this.loginUtil.resultListener.onResult(false);
		}
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {

	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}

}
