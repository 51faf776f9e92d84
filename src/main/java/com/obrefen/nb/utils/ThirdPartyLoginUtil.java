/*
 * Wraps Umeng's social service for sharing and third-party login. Share content lives in static
 * fields shared by every instance, so it must be set before showShareBoard or shareToPlatform.
 * Both of those first copy the content into the service's text and image. login starts OAuth with
 * a listener that gets this instance, and fetchUserInfo asks for the platform's user info the same
 * way.
 */
package com.obrefen.nb.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.obrefen.app.AppState;
import com.obrefen.nb.view.CustomShareBoard;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * 友盟分享面板和第三方登录（QQ、微信、新浪微博）
 */
public class ThirdPartyLoginUtil {

	/**
	 * One service object, created when the class loads, is used by all instances.
	 */
	public static UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	// 分享的链接
	public static String shareText = "";
	// 分享的文字
	public static String shareTargetUrl = "";
	// 分享的标题
	public static String shareTitle = "";
	// 分享的图片
	public static UMImage shareImage;
	// 分享对象的id，分享成功后上报
	public static String shareAppUrl = "";
	// true:文章分享 false:商品分享（统计用）
	public static boolean debugMode = false;
	// 0:feed 1:goods 2:weiba_post
	public static int lastShareIndex = 0;

	Activity context;

	/** 授权结果 */
	public OnResultListener resultListener;

	/** 取得第三方用户信息后回调 */
	public OnUserInfoListener authListener;

	// 授权返回的 uid、access_token、unionid、openid
	String qqAppKey;
	String wxAppKey;
	String sinaAppKey;
	String shareUrl;

	// 当前登录的平台
	String platformName = "";

	private CustomShareBoard shareBoard;

	public interface OnResultListener {
		void onResult(boolean success);
	}

	public interface OnUserInfoListener {
		void onUserInfo(Map<String, Object> info, String platform);
	}

	public ThirdPartyLoginUtil(Activity activity) {
		this.context = activity;
		// shareImage is static, so the default image is made only while no image has been set.
		if (shareImage == null) {
			shareImage = new UMImage(activity, AppState.shuashuaImageUrl);
		}
	}

	private void prepareShareContent() {
		// Title, URL and text are joined with single spaces into one share text.
		socialService.setShareContent(shareTitle + " " + shareTargetUrl + " " + shareText);
		socialService.setShareMedia(shareImage);
	}

	/**
	 * 显示分享面板
	 */
	public void showShareBoard() {
		prepareShareContent();
		shareBoard = new CustomShareBoard(context);
		shareBoard.showAtLocation(context.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 直接分享到某个平台，顺序同邀请列表：微信、QQ、朋友圈、QQ空间、微博、复制链接
	 */
	public void shareToPlatform(int position) {
		prepareShareContent();
		SHARE_MEDIA platform = null;
		// Positions 0 to 4 pick a platform. Any other value, such as 5 for copy link, puts
		// shareText on the clipboard, shows a toast and returns without posting a share.
		switch (position) {
		case 0:
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case 1:
			platform = SHARE_MEDIA.QQ;
			break;
		case 2:
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case 3:
			platform = SHARE_MEDIA.QZONE;
			break;
		case 4:
			platform = SHARE_MEDIA.SINA;
			break;
		default:
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(shareText);
			android.widget.Toast.makeText(context, "已复制到剪贴板",
					android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		socialService.postShare(context, platform, new SharePostListener(this));
	}

	/**
	 * 第三方登录授权
	 * 
	 * @param platform
	 *            SHARE_MEDIA.QQ / WEIXIN / SINA
	 */
	public void login(SHARE_MEDIA platform) {
		// The login type is recorded before OAuth begins.
		platformName = getPlatformName(platform);
		socialService.doOauthVerify(context, platform,
				new ThirdPartyLoginAuthListener(this));
	}

	/**
	 * 授权成功后取用户信息
	 */
	void fetchUserInfo(SHARE_MEDIA platform) {
		socialService.getPlatformInfo(context, platform,
				new ThirdPartyUserInfoListener(this));
	}

	/**
	 * 登录接口的 type
	 */
	public static String getPlatformName(SHARE_MEDIA platform) {
		// QQ and Qzone share one login type, as do WeChat and its moments. Any other platform
		// gives an empty string.
		switch (platform) {
		case QQ:
		case QZONE:
			return "qzone";
		case WEIXIN:
		case WEIXIN_CIRCLE:
			return "weixin";
		case SINA:
			return "sina";
		default:
			return "";
		}
	}
}
