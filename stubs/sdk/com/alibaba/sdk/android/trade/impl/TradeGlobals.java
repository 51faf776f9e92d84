// Stand-in for Alibaba Baichuan trade (not served by any registry here): the trade module's shared settings
// and helpers.
package com.alibaba.sdk.android.trade.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TradeGlobals {

	public static class Logger {
		public void logi(String tag, String message) {
			Log.i(tag, message);
		}
	}

	public static class ItemIdParser {
		public Long analyzeItemId(String param) {
			try {
				return Long.valueOf(param);
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}

	public static class TaskExecutor {
		public void postUITask(Runnable runnable) {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public static class Config {
		public int getIntValue(String key, int defaultValue) {
			return defaultValue;
		}
	}

	public static final Logger logger = new Logger();
	public static String promotionUrl = "https://h5.m.taobao.com/promotion.html";
	public static String eTicketDetailUrlFormat = "https://h5.m.taobao.com/eticket/detail.html?orderId=%d";
	public static final ItemIdParser itemIdParser = new ItemIdParser();
	public static final TaskExecutor taskExecutor = new TaskExecutor();
	public static final Config config = new Config();
}
