// Stand-in for Alibaba Baichuan trade (not served by any registry here): traces nothing; the Taoke URL is
// the page's own.
package com.alibaba.sdk.android.trade.impl;

import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.trade.model.TaokeParams;

public class TaokeTracer {

	public static final TaokeTracer INSTANCE = new TaokeTracer();

	public static Result getTaokeUrl(Long itemId, String url, String pid, String unionId) {
		return new Result(100, url);
	}

	public void traceTaoke(Long itemId, String url, TaokeParams params, String tag) {
	}
}
