/*
 * Extends the WebView setup of FuliActivity with a JavaScript bridge named buttonlistner and a
 * LotteryWebViewClient. When the page calls doTask, LoginActivity is opened for a result.
 */
package com.obrefen.app;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/** 抽奖页面：以 url、title 打开的福利社网页；未登录时页面里的按钮(doTask)跳转登录 */
public class LotteryActivity extends FuliActivity {

	@Override
	protected void initViews() {
		super.initViews();
		webView.addJavascriptInterface(new LoginJsInterface(), "buttonlistner");
		webView.setWebViewClient(new LotteryWebViewClient(this));
	}

	public class LoginJsInterface {

		@JavascriptInterface
		public void doTask() {
			Intent intent = new Intent(LotteryActivity.this, LoginActivity.class);
			intent.putExtra("fromarticle", "true");
			// Request code 555 marks the result that comes back from this login screen.
			startActivityForResult(intent, 555);
		}
	}
}
