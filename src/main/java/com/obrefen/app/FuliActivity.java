/*
 * Shows a web page in a WebView with the user's login session carried over as cookies, and lets
 * the user share the page or open a task page from it. initViews reads the start url, title and
 * share flag from the launching Intent, copies the stored PHPSESSID and logged-user values into
 * the CookieManager, then loads the page with the app's headers. The top bar's left button goes
 * back and its right button fills ThirdPartyLoginUtil's static share fields before opening the
 * share board. A successful login result re-syncs the cookies and reloads the start url.
 */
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

public class FuliActivity extends BaseLoginActivity implements View.OnClickListener {

	WebView webView;
	private ThirdPartyLoginUtil shareHelper;
	String url="";
	private final int REQUEST_LOGIN = 555;
	boolean showShare=true;
	String sessionCookie="";
	String currentUrl="";
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_lottery;
	}

	@SuppressLint( { "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initViews() {

		setTopBarWithResId(true, R.string.back,true, R.string.title_lottery,
				true, R.string.share);
		
		Intent intent = getIntent();
		// Without extras, url stays empty and the share button stays visible, because showShare
		// defaults to true.
		if (intent.getExtras() != null) {
			url = intent.getStringExtra("url");
			titleText.setText(intent.getStringExtra("title"));
			showShare=intent.getBooleanExtra("showShare", true);
		}
		currentUrl = url;
		if(showShare)
		{
			rightButton.setVisibility(View.VISIBLE);
		}
		else
		{
			rightButton.setVisibility(View.GONE);
		}
		shareHelper = new ThirdPartyLoginUtil(this);
		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		// syncCookies reads PHPSESSID from the login preferences itself, so this field only
		// records the same value and is not what gets written to the cookie store.
		sessionCookie = "PHPSESSID="+PreferenceStore.getLoginPreferences(this).getString("PHPSESSID", "");
		syncCookies(this, AppState.siteUrl, sessionCookie);
      
		webView.loadUrl(url, YUIApplication.getHeaders());
		leftButtonLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The bridge name must match window.buttonlistner in the script built by initPage, or the
		// page's click handler finds no object to call.
		webView.addJavascriptInterface(new TaskJsInterface(this), "buttonlistner");
		webView.setWebViewClient(new FuliWebViewClient(this));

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
			ThirdPartyLoginUtil.shareTitle =this.getIntent().getStringExtra("title");
			ThirdPartyLoginUtil.shareImage.setImageUrl(AppState.shuashuaImageUrl);
			ThirdPartyLoginUtil.shareAppUrl = "";
			shareHelper.showShareBoard();
			break;
		}

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// CookieSyncManager.getInstance throws IllegalStateException unless createInstance has
		// run, which here happens inside syncCookies.
		CookieSyncManager.getInstance().sync();

	}

	@Override
	public void back() {
		
		// When the page is already at the start url, the screen closes with RESULT_OK; otherwise
		// it resets currentUrl to the start url and reloads it instead of closing.
		if (currentUrl.equals(url)) {
			Intent intent = new Intent(this, MainActivity.class);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			currentUrl = url;
			webView.loadUrl(currentUrl,YUIApplication.getHeaders());
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	// Routes clicks on the page's doTask element to the JavaScript bridge
	final void initPage() {
		// Loading a javascript: URL runs the function inside the page now shown; if that page has
		// no doTask element, getElementById returns null and the script fails in the page.
		String script = "javascript:(function(){"
				+ "var obj = document.getElementById(\"doTask\");     " 
				+ "obj.onclick=function()  " 
				+ "    {"
				+ "          window.buttonlistner.doTask();" 
				+ "      }  " 
				+ "})()";
		webView.loadUrl(script);

	}
	@SuppressLint("NewApi")
	public void syncCookies(Context context, String url, String cookie) {
		String phpSessionCookie = "PHPSESSID="+PreferenceStore.getLoginPreferences(this).getString("PHPSESSID", "");
		String loginUserCookie = "pkje__TSV3_LOGGED_USER="+PreferenceStore.getLoginPreferences(this).getString("pkje__TSV3_LOGGED_USER", "");
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// setAcceptThirdPartyCookies exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		cookieManager.setAcceptCookie(true);
		// Both cookies are set for the given url, which initViews and onActivityResult pass as
		// AppState.siteUrl.
		cookieManager.setCookie(url, phpSessionCookie);
		cookieManager.setCookie(url, loginUserCookie);
		CookieSyncManager.getInstance().sync();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result is dropped entirely, so neither the login reload nor the SSO callback
		// runs for a cancelled activity.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				sessionCookie = "PHPSESSID="+PreferenceStore.getLoginPreferences(this).getString("PHPSESSID", "");
				syncCookies(this, AppState.siteUrl, sessionCookie);
				webView.loadUrl(url,YUIApplication.getHeaders());
			}
			super.onActivityResult(requestCode, resultCode, data);
			UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService
					.getConfig().getSsoHandler(
							requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	public class TaskJsInterface {
		private Context context;

		public TaskJsInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void doTask() {
			Intent intent = new Intent(FuliActivity.this, ChickenActivity.class);
			intent.putExtra("url", AppState.taskIndexUrl);
			intent.putExtra("title", getResources().getString(R.string.title_chicken));
			intent.putExtra("showShare", false);
			startActivity(intent);
		}

	}
	
}
