/*
 * Hosts a check-in web page in a WebView that carries the user's saved session and login cookies,
 * and lets the page open the task screen. initViews reads the start url, title and share flag from
 * the intent, writes the cookies through syncCookies, loads the page with the app headers and
 * registers CheckInTaskBridge under the script name buttonlistner. When called, initPage binds the
 * page's doTask element to that bridge. The top bar's left button goes back or reloads, and the
 * right one fills the static share fields on ThirdPartyLoginUtil and opens the share board.
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.umeng.socialize.sso.UMSsoHandler;

public class CheckInActivity extends BaseLoginActivity implements View.OnClickListener {
	WebView webView;
	/**
	 * Start address from the intent; it stays empty when the intent has no extras, and back()
	 * compares against it.
	 */
	String url = "";
	private ThirdPartyLoginUtil loginUtil;
	private final int loginRequestCode = 555;
	boolean showShare = true;
	String sessionCookie = "";
	/**
	 * Address treated as the one on screen; initViews and back() reset it to url, and back()
	 * closes the screen only while the two match.
	 */
	String currentUrl = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lottery;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_lottery, true,
				R.string.share);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			url = intent.getStringExtra("url");
			titleText.setText(intent.getStringExtra("title"));
			// The share button shows unless the caller passes showShare false; without extras the
			// default true is kept.
			showShare = intent.getBooleanExtra("showShare", true);
		}
		currentUrl = url;
		if (showShare) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		loginUtil = new ThirdPartyLoginUtil(this);
		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		// A missing PHPSESSID key in the login preferences gives the cookie an empty value.
		sessionCookie = "PHPSESSID="
				+ com.obrefen.nb.utils.PreferenceStore.getLoginPreferences(this)
						.getString("PHPSESSID", "");
		// Cookies are set before loadUrl so the first request already carries the session.
		syncCookies(this, AppState.siteUrl, sessionCookie);
		webView.loadUrl(url, YUIApplication.getHeaders());
		leftButtonLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// The name buttonlistner must match the window.buttonlistner call in the script that
		// initPage injects.
		webView.addJavascriptInterface(new CheckInTaskBridge(this),
				"buttonlistner");
		webView.setWebViewClient(new CheckInWebViewClient(this));
	}

	public class CheckInTaskBridge {

		private Context context;

		public CheckInTaskBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void doTask() {
			// Opens ChickenActivity on the task index page with its share button hidden.
			Intent intent = new Intent(CheckInActivity.this, ChickenActivity.class);
			intent.putExtra("url", AppState.taskIndexUrl);
			intent.putExtra("title", getResources().getString(R.string.title_chicken));
			intent.putExtra("showShare", false);
			startActivity(intent);
		}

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
			ThirdPartyLoginUtil.shareTargetUrl = "前方高能量反应！图样为福利社（se）！是刷刷！";
			ThirdPartyLoginUtil.shareTitle = getIntent().getStringExtra(
					"title");
			ThirdPartyLoginUtil.shareImage
					.setImageUrl(AppState.shuashuaImageUrl);
			ThirdPartyLoginUtil.shareAppUrl = "";
			loginUtil.showShareBoard();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void back() {
		// If the tracked address differs from the start address, back reloads the start page
		// instead of stepping through WebView history; otherwise the screen closes.
		if(currentUrl.equals(url)) {
			finish();
		}else {
			currentUrl = url;
			webView.loadUrl(currentUrl, YUIApplication.getHeaders());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	final void initPage() {
		// Script hooks the click of the element with id doTask to the bridge; if the page has no
		// such element, obj is null and the script throws inside the page.
		String js = "javascript:(function(){"
				+ "var obj = document.getElementById(\"doTask\");     "
				+ "obj.onclick=function()      " + "{          "
				+ "window.buttonlistner.doTask();      "
				+ "}  " + "})()";
		webView.loadUrl(js);
	}

	@SuppressLint("NewApi")
	public void syncCookies(Context context, String url, String sessionCookie) {
		// Both cookie values are read fresh from the login preferences, an absent key giving an
		// empty value, and both are set on the given url.
		String phpId = "PHPSESSID="
				+ com.obrefen.nb.utils.PreferenceStore
						.getLoginPreferences(this).getString(
								"PHPSESSID", "");
		String loginCookie = "pkje__TSV3_LOGGED_USER="
				+ com.obrefen.nb.utils.PreferenceStore
						.getLoginPreferences(this).getString(
								"pkje__TSV3_LOGGED_USER", "");

		// createInstance has to run before CookieSyncManager.getInstance, which onResume and
		// onPause also call.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();

		// setAcceptThirdPartyCookies exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		cookieManager.setAcceptCookie(true);

		cookieManager.setCookie(url, phpId);
		cookieManager.setCookie(url, loginCookie);

		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reload, the super call and the SSO callback all run only for RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == loginRequestCode) {
				// After a login returns, the new session cookie is written and the start page
				// reloaded so it shows the signed-in state.
				sessionCookie = "PHPSESSID="
						+ com.obrefen.nb.utils.PreferenceStore
								.getLoginPreferences(this).getString(
										"PHPSESSID", "");
				syncCookies(this, AppState.siteUrl, sessionCookie);
				webView.loadUrl(url, YUIApplication.getHeaders());
			}
			super.onActivityResult(requestCode, resultCode, data);
			// Umeng returns an SSO handler only for request codes it handles; authorizeCallBack
			// finishes the third-party sign-in.
			UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
}
