package com.obrefen.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.umeng.socialize.sso.UMSsoHandler;

/** 抽奖页面：以 url、title 打开的网页，未登录时由页面里的按钮跳转登录 */
public class LotteryActivity extends BaseLoginActivity implements View.OnClickListener {

	WebView webView;
	private ThirdPartyLoginUtil shareHelper;
	String url = "";
	private final int REQUEST_LOGIN = 555;
	String sessionCookie = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lottery;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_lottery,
				true, R.string.share);

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			url = intent.getStringExtra("url");
			titleText.setText(intent.getStringExtra("title"));
		}
		rightButton.setVisibility(View.VISIBLE);
		shareHelper = new ThirdPartyLoginUtil(this);
		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		sessionCookie = "PHPSESSID=" + PreferenceStore.getLoginPreferences(this).getString("PHPSESSID", "");
		syncCookies(this, AppState.siteUrl, sessionCookie);

		webView.loadUrl(url, YUIApplication.getHeaders());
		leftButtonLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		webView.addJavascriptInterface(new LoginJsInterface(this), "buttonlistner");
		webView.setWebViewClient(new LotteryWebViewClient(this));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_top_bar_left:
			back();
			break;
		case R.id.login_top_bar_right:
			ThirdPartyLoginUtil.shareText = url;
			ThirdPartyLoginUtil.shareTargetUrl = getResources().getString(R.string.shuashua_slogan);
			ThirdPartyLoginUtil.shareTitle = getIntent().getStringExtra("title");
			ThirdPartyLoginUtil.shareImage.setImageUrl(AppState.shuashuaImageUrl);
			ThirdPartyLoginUtil.shareAppUrl = "";
			shareHelper.showShareBoard();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	public void back() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	// 未登录时：页面里的抽奖按钮(doTask)改为跳转登录
	final void initPage() {
		String script = "javascript:(function(){"
				+ "var obj = document.getElementById(\"doTask\");     "
				+ "obj.onclick=function()  "
				+ "    {"
				+ "          window.buttonlistner.doLogin();"
				+ "      }  "
				+ "})()";
		webView.loadUrl(script);
	}

	@SuppressLint("NewApi")
	public void syncCookies(Context context, String url, String cookie) {
		String phpSessionCookie = "PHPSESSID=" + PreferenceStore.getLoginPreferences(this).getString("PHPSESSID", "");
		String loginUserCookie = "pkje__TSV3_LOGGED_USER=" + PreferenceStore.getLoginPreferences(this).getString("pkje__TSV3_LOGGED_USER", "");
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, phpSessionCookie);
		cookieManager.setCookie(url, loginUserCookie);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				sessionCookie = "PHPSESSID=" + PreferenceStore.getLoginPreferences(this).getString("PHPSESSID", "");
				syncCookies(this, AppState.siteUrl, sessionCookie);
				webView.loadUrl(url, YUIApplication.getHeaders());
			}
			super.onActivityResult(requestCode, resultCode, data);
			UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService
					.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	public class LoginJsInterface {
		private Context context;

		public LoginJsInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void doLogin() {
			Intent intent = new Intent(LotteryActivity.this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			startActivityForResult(intent, REQUEST_LOGIN);
		}
	}
}
