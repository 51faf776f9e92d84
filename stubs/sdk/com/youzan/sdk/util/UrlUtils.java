// Stand-in for the Youzan shop SDK (not served by any registry here): tells a "go back" URL of the shop pages.
package com.youzan.sdk.util;

public class UrlUtils {

	public static boolean isBackUrl(String url) {
		return url != null && url.startsWith("youzanjs://goBack");
	}
}
