/*
 * After each page finishes loading in the product detail WebView, turns JavaScript on and has
 * ProductActivity inject its image-click script, then runs the default handler.
 */
package com.obrefen.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 商品详情正文加载完后给图片加上点击查看
class ProductWebViewClient extends WebViewClient {
	final ProductActivity activity;

	ProductWebViewClient(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		activity.injectImageClickJs();
		super.onPageFinished(view, url);
	}
}
