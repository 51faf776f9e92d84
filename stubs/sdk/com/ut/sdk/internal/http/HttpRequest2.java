// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): there is no UT server; sends nothing.
package com.ut.sdk.internal.http;

import java.util.Map;

public class HttpRequest2 {

	public static String sendRequest(String url, Map<String, Object> headers, Map<String, Object> body) throws Exception {
		return null;
	}
}
