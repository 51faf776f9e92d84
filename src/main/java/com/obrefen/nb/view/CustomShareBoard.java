/*
 * Is a full-width popup of share targets: tapping one starts a Umeng share, or copies text to the
 * clipboard, then dismisses the board and logs an analytics event. When Umeng reports a share as
 * finished, doshare() sends a share record to the server through Volley. The titles, URL, text,
 * debug flag and share type are all read from static fields of ThirdPartyLoginUtil, so they must
 * be set before the board is shown. backgroundAlpha dims the host window, and the dismiss listener
 * resets it to fully opaque.
 */
package com.obrefen.nb.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.R;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomShareBoard extends PopupWindow implements OnClickListener {

	/**
	 * This is the Umeng social controller that performShare posts through.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private Activity mActivity;

	/**
	 * Resets the host window to full opacity when the popup closes, undoing any dimming applied
	 * through backgroundAlpha.
	 */
	class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	public CustomShareBoard(Activity activity) {
		super(activity);
		this.mActivity = activity;
		initView(activity);
	}

	private void initView(Context context) {
		View mView = LayoutInflater.from(context).inflate(R.layout.custom_board,
				null);
		mView.findViewById(R.id.wechat).setOnClickListener(this);
		mView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		mView.findViewById(R.id.qq).setOnClickListener(this);
		mView.findViewById(R.id.qzone).setOnClickListener(this);
		mView.findViewById(R.id.sina).setOnClickListener(this);
		mView.findViewById(R.id.copy).setOnClickListener(this);
		this.setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// In PopupWindow, a non-null background together with setFocusable(true) lets an outside
		// touch or the back key dismiss the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.setOnDismissListener(new poponDismissListener());
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// The map holds the analytics attributes. It stays empty for the copy button, whose case
		// only writes to the clipboard.
		HashMap<String, String> map = new HashMap<String, String>();
		String index = null;
		switch (id) {
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			index = "wechat";
			map.put("name", ThirdPartyLoginUtil.shareTitle);
			map.put("platform", index);
			map.put("share_id", ThirdPartyLoginUtil.shareAppUrl);
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			index = "wechat_circle";
			map.put("name", ThirdPartyLoginUtil.shareTitle);
			map.put("platform", index);
			map.put("share_id", ThirdPartyLoginUtil.shareAppUrl);
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			index = "QQ";
			map.put("name", ThirdPartyLoginUtil.shareTitle);
			map.put("platform", index);
			map.put("share_id", ThirdPartyLoginUtil.shareAppUrl);
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			index = "qzone";
			map.put("name", ThirdPartyLoginUtil.shareTitle);
			map.put("platform", index);
			map.put("share_id", ThirdPartyLoginUtil.shareAppUrl);
			break;
		case R.id.sina:
			performShare(SHARE_MEDIA.SINA);
			index = "sina";
			map.put("name", ThirdPartyLoginUtil.shareTitle);
			map.put("platform", index);
			map.put("share_id", ThirdPartyLoginUtil.shareAppUrl);
			break;
		case R.id.copy:
			// Copies shareText, not shareAppUrl, and confirms the copy with a short toast.
			ClipboardManager cmb = (ClipboardManager) mActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(ThirdPartyLoginUtil.shareText);
			Toast.makeText(mActivity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
			break;
		}

		// Every click dismisses the board and sends an analytics event, including copy and any
		// unmatched id. In those cases the event carries an empty map.
		dismiss();
		YUILogUtil.error("beforeOnevent-------------------", "xx");
		// The debug flag decides which event name is logged: ArticleShare when it is set,
		// ProductShare otherwise.
		if (ThirdPartyLoginUtil.debugMode) {
			MobclickAgent.onEvent(mActivity, "ArticleShare", map);
		} else {
			MobclickAgent.onEvent(mActivity, "ProductShare", map);
		}
		YUILogUtil.error("afterOnevent-------------------", "xx");
	}

	private void performShare(SHARE_MEDIA platform) {

		// An exception thrown while starting the share is caught here, so onClick still dismisses
		// the board and logs the event.
		try {
			mController.postShare(mActivity, platform,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							String showText = platform.toString();
							if (eCode == 200) {
								showText += "平台分享成功";
							} else {
								showText += "平台分享失败";
							}
							// The server record is sent whether or not eCode is 200, so it does
							// not depend on the share succeeding.
							doshare();
						}
					});
		} catch (Exception e) {

		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// The alpha applies to the activity's whole window: 1f is fully opaque and 0.5f is half
		// transparent.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		mActivity.getWindow().setAttributes(lp);
	}

	final void doshare() {
		Map<String, Object> map = new HashMap<String, Object>();
		// lastShareIndex values 0, 1 and 2 map to feed, goods and weiba_post. Any other value
		// leaves "type" out, and the request is still sent with only "id".
		if (ThirdPartyLoginUtil.lastShareIndex == 0) {
			map.put("type", "feed");
		} else if (ThirdPartyLoginUtil.lastShareIndex == 1) {
			map.put("type", "goods");
		} else if (ThirdPartyLoginUtil.lastShareIndex == 2) {
			map.put("type", "weiba_post");
		}
		map.put("id", ThirdPartyLoginUtil.shareAppUrl);
		JsonObjectRequest request = RequestFactory.shareRequest(map,
				responseListener, responseErrorListener);
		// The request goes onto the shared Volley queue, and its result arrives in
		// responseListener or responseErrorListener below.
		VolleyHelper.getInstance(mActivity).push(request);
	}

	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			BaseResponse baseResponse = new BaseResponse();
			// The JSON body is parsed into a BaseResponse, and its code is what the switch below
			// inspects.
			baseResponse.parseJsonObject(response);

			switch (baseResponse.getCode()) {
			case 200:

				break;

			default:
				break;
			}

		}

	};

	/**
	 * 错误默认监听器
	 */
	Response.ErrorListener responseErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

		}
	};

}
