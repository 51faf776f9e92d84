/*
 * Keeps link navigation inside the product WebView.
 */
package com.obrefen.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductDetailWebViewClient extends WebViewClient {
	final ProductDetailActivity activity;

	ProductDetailWebViewClient(ProductDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loading the URL ourselves stops the system from handing the link to
		// another app.
		return true;

	}
}
