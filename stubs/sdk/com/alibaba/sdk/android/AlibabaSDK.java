// Stand-in for Alibaba Baichuan trade (not served by any registry here): a billing and sign-in service with no
// Taobao behind it. Init succeeds; every buy, order or pay call answers unpaid (its failure callback)
// unless a test's own call to setPaidForTests(true) sets it paid; its login answers not logged in.
package com.alibaba.sdk.android;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;

public class AlibabaSDK {

	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private static volatile boolean paid;
	static Context context;

	static {
		services.put(ItemService.class, new ItemService());
		services.put(LoginService.class, new LoginService());
	}

	/** For tests only: whether buy, order and pay calls answer paid from now on (unpaid at start). */
	public static void setPaidForTests(boolean paidForTests) {
		paid = paidForTests;
	}

	public static boolean isPaidForTests() {
		return paid;
	}

	public static Context getContext() {
		return context;
	}

	public static void setProperty(String group, String key, String value) {
	}

	public static void setEnvironment(Environment environment) {
	}

	public static void asyncInit(Context initContext, final InitResultCallback callback) {
		context = initContext.getApplicationContext() != null ? initContext.getApplicationContext() : initContext;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess();
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> type) {
		return (T) services.get(type);
	}
}
