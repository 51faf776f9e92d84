/*
 * Shows the user agreement in a WebView loaded from AppState.agreementUrl, under a top bar whose
 * left button layout gets a UserContractBackListener.
 */
package com.obrefen.nb.ui.me;

import android.webkit.WebView;

import com.obrefen.app.AppState;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

public class UserContractActivity extends BaseLoginActivity{
	WebView webView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_contract;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		super.setTopBarWithResId(true,R.string.back,true,R.string.title_contract, false,R.string.btn_send);
		
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is turned on before the page loads so that scripts in the agreement page can
		// run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(AppState.agreementUrl);

		leftButtonLayout.setOnClickListener(new UserContractBackListener(this));
	}

	@Override
	protected void initListeners() {
	}
}
