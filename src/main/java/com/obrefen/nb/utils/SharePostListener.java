/*
 * Receives share callbacks from the Umeng social SDK; onStart does nothing, and onComplete builds
 * a status text that starts with the platform name.
 */
package com.obrefen.nb.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {

	final ThirdPartyLoginUtil loginUtil;

	SharePostListener(ThirdPartyLoginUtil loginUtil) {
		this.loginUtil = loginUtil;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		String showText = platform.toString();
		// Code 200 counts as success; any other code picks the failure suffix.
		if (eCode == 200) {
			showText += "平台分享成功";
		} else {
			showText += "平台分享失败";
		}
	}

}
