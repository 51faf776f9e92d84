// Stand-in for the Youzan shop SDK (not served by any registry here): routes no URL outside the page, so the
// WebView loads it.
package com.youzan.sdk.util;

import android.app.Activity;

public class UrlRouter {

	public static boolean route(Activity activity, String url, boolean fromWeb) {
		return false;
	}
}
