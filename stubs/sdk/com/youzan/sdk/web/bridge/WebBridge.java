// Stand-in for the Youzan shop SDK (not served by any registry here): injects no JavaScript bridge.
package com.youzan.sdk.web.bridge;

import android.webkit.WebView;

public class WebBridge {

	public static void injectBridge(WebView view, String url) {
	}

	public static void resetBridge() {
	}
}
