/*
 * Opens each link clicked inside the comic description WebView with an ACTION_VIEW intent started
 * from the owning activity.
 */
package com.obrefen.app;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 漫画简介里的链接用浏览器打开
class ComicWebViewClient extends WebViewClient {
	final ComicDetailActivity activity;

	ComicWebViewClient(ComicDetailActivity owner) {
		this.activity = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			Intent viewIntent = new Intent();
			viewIntent.setAction("android.intent.action.VIEW");
			viewIntent.setData(Uri.parse(url));
			this.activity.startActivity(viewIntent);
		} catch (Exception e) {
		}
		// Returning true means the WebView never loads the link itself, even when the intent could
		// not be started.
		return true;
	}
}
