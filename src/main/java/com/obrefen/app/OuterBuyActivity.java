package com.obrefen.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 站外购买页面：以 url、title 打开的购票网页 */
public class OuterBuyActivity extends BaseLoginActivity implements View.OnClickListener {

	WebView webView;
	String url = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lottery;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_lottery,
				false, R.string.share);

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			url = intent.getStringExtra("url");
			titleText.setText(intent.getStringExtra("title"));
		}
		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url, YUIApplication.getHeaders());
		leftButtonLayout.setOnClickListener(this);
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
		}
	}

	@Override
	public void back() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
