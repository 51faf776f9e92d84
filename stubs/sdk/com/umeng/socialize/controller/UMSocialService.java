// Stand-in for Umeng share and third-party sign-in (not served by any registry here): no QQ, WeChat or
// Weibo here. Sign-in answers with an identity made on this machine for the platform asked (the same
// each time, unless a test hands in another with setIdentity); share answers that it shared.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private static final Map<SHARE_MEDIA, Bundle> identities = new HashMap<SHARE_MEDIA, Bundle>();
	private static final Map<SHARE_MEDIA, Map<String, Object>> userInfos = new HashMap<SHARE_MEDIA, Map<String, Object>>();

	private final SocializeConfig config = new SocializeConfig();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** For tests only: the identity sign-in answers for this platform from now on. */
	public static synchronized void setIdentity(SHARE_MEDIA platform, String uid, String accessToken,
			Map<String, Object> userInfo) {
		Bundle value = new Bundle();
		value.putString("uid", uid);
		value.putString("access_token", accessToken);
		value.putString("openid", uid);
		value.putString("unionid", uid);
		identities.put(platform, value);
		userInfos.put(platform, new HashMap<String, Object>(userInfo));
	}

	static synchronized Bundle identity(SHARE_MEDIA platform) {
		Bundle value = identities.get(platform);
		if (value == null) {
			String uid = UUID.nameUUIDFromBytes(("local-" + platform.name()).getBytes()).toString().replace("-", "");
			value = new Bundle();
			value.putString("uid", uid);
			value.putString("access_token", "local-token-" + uid);
			value.putString("openid", uid);
			value.putString("unionid", uid);
			identities.put(platform, value);
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("uid", uid);
			info.put("screen_name", platform.name().toLowerCase() + "_" + uid.substring(0, 6));
			info.put("profile_image_url", "");
			info.put("gender", 1);
			userInfos.put(platform, info);
		}
		return new Bundle(value);
	}

	static synchronized Map<String, Object> userInfo(SHARE_MEDIA platform) {
		identity(platform);
		return new HashMap<String, Object>(userInfos.get(platform));
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * Ignored in this stub; the real service keeps this text as the content of the next share.
	 */
	public void setShareContent(String content) {
	}

	/**
	 * Ignored here too; the real service attaches this image to the next share.
	 */
	public void setShareMedia(UMImage media) {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(identity(platform), platform);
			}
		});
	}

	public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(200, userInfo(platform));
			}
		});
	}

	/**
	 * Always code 200 here, with no platform opened; the real service passes on the platform's own
	 * result code.
	 */
	public void postShare(Activity activity, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, new SocializeEntity());
			}
		});
	}
}
