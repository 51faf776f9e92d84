/*
 * Routes link clicks in FuliActivity's WebView. A URL whose host ends with the shop domain opens
 * in the trade SDK's item page; every other URL is stored in currentUrl and loaded in place with
 * the app's headers. After each page finishes, the activity's initPage runs.
 */
package com.obrefen.app;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;

class FuliWebViewClient extends WebViewClient {
	final FuliActivity activity;

	FuliWebViewClient(FuliActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// A URL without an authority, such as about:blank, takes the else branch and loads in the
		// WebView.
		if (uri.getAuthority() != null
				&& uri.getAuthority().endsWith("taobao.com")) {
			AlibabaSDK.getService(ItemService.class).showPage(activity, null,
					null, url);
		} else {
			activity.currentUrl = url;
			view.loadUrl(url, YUIApplication.getHeaders());
		}
		// Returning true tells the WebView that the URL has been handled here, so it does not load
		// the URL itself.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// JavaScript is switched on both when a page starts and when it finishes loading.
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		activity.initPage();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	
}
