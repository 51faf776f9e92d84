package com.obrefen.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录：QQ、微信、新浪微博授权后，用第三方身份登录刷刷服务器
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener,
		ThirdPartyLoginUtil.OnResultListener, ThirdPartyLoginUtil.OnUserInfoListener {

	ProgressDialog progressDialog;

	// 从需要登录的页面进入，登录成功后返回 RESULT_OK
	boolean returnToArticle = false;

	String loginType;
	String oauthToken;
	String typeUid;

	private ThirdPartyLoginUtil loginUtil;
	private PushAgent pushAgent;

	Response.Listener<JSONObject> loginListener = new LoginSuccessListener(this);
	Response.Listener<JSONObject> resultListener = new LoginResultListener(this);
	Response.ErrorListener errorListener = new LoginErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_login,
				false, R.string.title_login);

		// Only the exact string "true" enables returning to the article.
		if ("true".equals(getIntent().getStringExtra("fromarticle"))) {
			returnToArticle = true;
		}

		pushAgent = PushAgent.getInstance(this);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在登录...");
		progressDialog.setCanceledOnTouchOutside(false);

		loginUtil = new ThirdPartyLoginUtil(this);
		// Both callbacks must be set before any login button is clicked.
		loginUtil.resultListener = this;
		loginUtil.authListener = this;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
		leftButtonLayout.setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_top_bar_left:
			back();
			break;
		case R.id.login_qq:
			// The dialog is shown before authorisation starts. onResult closes it only when
			// authorisation fails.
			progressDialog.show();
			loginUtil.login(SHARE_MEDIA.QQ);
			break;
		case R.id.login_weixin:
			progressDialog.show();
			loginUtil.login(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.login_sina:
			progressDialog.show();
			loginUtil.login(SHARE_MEDIA.SINA);
			break;
		default:
			break;
		}
	}

	/**
	 * 第三方授权结果
	 */
	@Override
	public void onResult(boolean success) {
		// On success the dialog stays up while the server login request runs.
		if (!success && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * 取得第三方身份后登录刷刷
	 */
	@Override
	public void onUserInfo(Map<String, Object> info, String platform) {
		loginType = platform;
		// These values must be Strings; any other type throws ClassCastException.
		oauthToken = (String) info.get("access_token");
		typeUid = (String) info.get("uid");

		// All third-party fields are sent to the server. "type" and "type_uid" overwrite any
		// entries with the same keys.
		Map<String, Object> params = new HashMap<String, Object>(info);
		params.put("type", loginType);
		params.put("type_uid", typeUid);
		JsonObjectRequest request = RequestFactory.loginByThirdPartyRequest(params,
				loginListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is null for request codes that do not belong to an SSO flow; such results
		// are ignored.
		UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 登录成功后设置推送别名
	 */
	class SyncUserTask extends AsyncTask<Void, Object, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// This runs on a background thread. Any failure is logged and reported as false.
			try {
				UserInfoDTO ui = PreferenceStore.getUserInfo(LoginActivity.this);
				if (ui != null && ui.getUid() != null) {
					// The alias is set only when a stored user with a uid exists.
					return pushAgent.addAlias(ui.getUid(), "SHUASHUA");
				}
			} catch (Exception e) {
				YUILogUtil.error("excpetionPush-----------", e.getMessage() + "");
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Boolean.TRUE.equals also treats a null result as a failure.
			if (Boolean.TRUE.equals(result)) {
				Log.e("alias--------------++++++++++++++++++++", "alias was set successfully.");
			}
		}
	}
}
