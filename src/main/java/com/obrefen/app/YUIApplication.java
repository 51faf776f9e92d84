/*
 * Application subclass that sets up login preferences, push handlers, the chat UI and the HTTP
 * cache at process start, and keeps a cookie-based session in those preferences. Response headers
 * go through saveCookies, which stores each cookie under its name; attachHeaders later reads the
 * stored values back into outgoing Cookie and APP-INFO headers. isLoggedIn and clearSession read
 * and blank the same stored session value. A static activity list, filled by addActivity, lets
 * finishAllActivities and onSessionExpired reach open screens.
 */
package com.obrefen.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.easemob.chat.EMChat;
import com.easemob.easeui.controller.EaseUI;
import com.obrefen.nb.utils.CacheUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tricky things and utilities. Persistence, session cookie.
 */
public class YUIApplication extends Application {

	/**
	 * Set in onCreate; getInstance only builds a fresh object if it is still null.
	 */
	private static YUIApplication instance;
	public static final String SESSION_COOKIE_NAME = "PHPSESSID";
	private static final String SET_COOKIE_HEADER = "Set-Cookie";
	private static final String COOKIE_HEADER = "Cookie";
	public static final String LOGGED_USER_KEY = "pkje__TSV3_LOGGED_USER";
	private static final String T3_LOGGED_USER_KEY = "T3_TSV3_LOGGED_USER";
	private static final String SERVER_ID_KEY = "SERVERID";
	private static final String SERVER_ID_COOKIE = "SERVERID";
	/**
	 * Static and shared by every caller; finishing activities are pruned only when addActivity
	 * runs.
	 */
	private static List<Activity> activityStack = new LinkedList<Activity>();
	public static String LOGIN_ACTION = "callback_receiver_action"
			+ "_login";
	public static String LOGOUT_ACTION = "callback_receiver_action"
			+ "_logout";

	public static final String CALLBACK_ACTION = "callback_receiver_action";
	public static final String CALLBACK_REFRESH = "callback_receiver_refresh";
	public static final String CALLBACK_REFRESH_DOT = "callback_receiver_action_refreshdot";
	public static String CIRCLE_ACTION = "callback_receiver_action"
			+ "_circle";

	public static final int REQUEST_POST_DETAIL = 3333;
	public static final int POST_REQUEST_CODE = 555;
	public static final int topicDetailRequestCode = 222;
	/**
	 * Cached by each attachHeaders call so the static getHeaders can return it; empty until the
	 * first call.
	 */
	static String appInfo = "";

	public static IUmengRegisterCallback registerCallback;
	public static IUmengUnregisterCallback unregisterCallback;
	private PushAgent pushAgent;

	public static int counter = 0;
	public static boolean enabled = true;

	public static Context appContext;

	private static SharedPreferences prefs;

	private String versionName;
	private String versionCode;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	
		// Must be assigned before any cookie or session method runs, since they all read prefs
		// without a null check.
		prefs = PreferenceStore.getLoginPreferences(this);

		initPush();
		initEaseUI();
		trimCache();
		initCache();
	}

	private void initCache() {
		CacheUtil.initDir(new File(getApplicationContext().getCacheDir(),
				"volley"));
	}

	private void trimCache() {
		// The size is in bytes; dividing twice by 1024 gives megabytes, so 62914560 bytes becomes
		// 60.0 and exceeds the 50 limit, clearing the cache.
		long cacheSize = CacheUtil.getCacheSize();
		float temp = cacheSize / 1024.0f / 1024.0f;
		if (temp > 50) {
			CacheUtil.clearCache();
		}
	}

	private void initEaseUI() {
		EaseUI.getInstance().init(this);
		EMChat.getInstance().setDebugMode(false);
	}

	/**
	 * Returns the name of the running process whose pid matches, or null if none does; an
	 * exception while looking up one entry only skips that entry.
	 */
	private String getProcessName(int pid) {
		String processName = null;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List list = am.getRunningAppProcesses();
		Iterator i = list.iterator();
		PackageManager pm = getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());
			try {
				if (info.pid == pid) {
					CharSequence c = pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	/**
	 * Drops activities already finishing before appending, so the last element is the most
	 * recently added live activity.
	 */
	public void addActivity(Activity activity2) {
		Iterator<Activity> ite = activityStack.iterator();
		while (ite.hasNext()) {
			if (ite.next().isFinishing()) {
				ite.remove();
			}
		}
		activityStack.add(activity2);
	}

	/**
	 * Calls finish on each entry but leaves them in the list; addActivity removes them later once
	 * isFinishing is true.
	 */
	public static void finishAllActivities() {
		Iterator<Activity> ite = activityStack.iterator();
		while (ite.hasNext()) {
			ite.next().finish();
		}
	}

	/**
	 * Blanks only the server id and session id; isLoggedIn then returns false because it tests for
	 * a non-empty session value.
	 */
	public void clearSession() {
		YUILogUtil.error("=========", "清空Session！！！");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(SERVER_ID_KEY, "");
		editor.putString(SESSION_COOKIE_NAME, "");
		editor.commit();

		AppState.lastUrl = "";
	}

	public static synchronized YUIApplication getInstance() {
		if (instance == null) {
			instance = new YUIApplication();
		}
		return instance;
	}

	/**
	 * Access cookies from response headers.
	 * 
	 * @param headers
	 */

	public final void saveCookies(Map<String, String> headers) {

		// Splits the header on ";" and then each piece on "=", storing each name/value pair as a
		// preference; pieces without "=" are skipped.
		if (headers.containsKey(SET_COOKIE_HEADER)) {
			String cookie = headers.get(SET_COOKIE_HEADER);
			if (cookie.length() > 0) {

				String[] cookieArray = cookie.split(";");

				if (cookieArray != null) {

					for (int i = 0; i < cookieArray.length; i++) {

						String[] c = cookieArray[i].split("=");

						// 避免出现,path=/;,这样的情况

						if (cookie != null) {

							if (c.length > 1) {

								// Names are not trimmed, so a piece following "; " keeps its
								// leading space in the stored key.
								String cookieName = c[0];

								String cookieValue = c[1];

								// With three parts the name comes from the middle part minus its
								// first character: "x=,SERVERID=s1" splits into "x", ",SERVERID",
								// "s1", storing SERVERID as s1.
								if (c.length == 3) {

									cookieName = c[1].substring(1);

									cookieValue = c[2];

								}

								SharedPreferences.Editor editor = prefs.edit();

								editor.putString(cookieName, cookieValue);

								YUILogUtil.error("SETCOOKIE------------", cookieName);

								editor.commit();

							}

						}

					}

				}

			}

		}
	}

	/**
	 * Attach the cookies to a collection of headers.
	 * 
	 * @param headers
	 */

	public final void attachHeaders(Map<String, String> headers) {

		// Each stored cookie found is put in front of any Cookie header already present, so the
		// final order is SERVERID, then the logged-user cookie, then PHPSESSID, then the caller's
		// own cookies.
		String cookie = prefs.getString(SESSION_COOKIE_NAME, "");
		YUILogUtil.error("---response header get---  :", "" + headers.keySet());
		if (cookie.length() > 0) {

			StringBuilder builder = new StringBuilder();

			builder.append(SESSION_COOKIE_NAME).append("=");

			builder.append(cookie);

			if (headers.containsKey(COOKIE_HEADER)) {

				builder.append("; ").append(headers.get(COOKIE_HEADER));

			}

			headers.put(COOKIE_HEADER, builder.toString());

		}

		String pkje = prefs.getString(LOGGED_USER_KEY, "");

		if (pkje.length() > 0) {

			StringBuilder builder = new StringBuilder();

			builder.append(LOGGED_USER_KEY).append("=");

			builder.append(pkje);

			if (headers.containsKey(COOKIE_HEADER)) {

				builder.append("; ").append(headers.get(COOKIE_HEADER));

			}

			headers.put(COOKIE_HEADER, builder.toString());

		}

		String serverId = prefs.getString(SERVER_ID_KEY, "");

		if (serverId.length() > 0) {

			StringBuilder builder = new StringBuilder();

			builder.append(SERVER_ID_COOKIE).append("=");

			builder.append(serverId);

			if (headers.containsKey(COOKIE_HEADER)) {

				builder.append("; ").append(headers.get(COOKIE_HEADER));

			}

			headers.put(COOKIE_HEADER, builder.toString());

		}

		// String concatenation turns a version field that was never set into the text "null".
		StringBuilder builder = new StringBuilder();
		builder.append("platform").append("=").append("android");
		builder.append("; ");
		builder.append("VersionName").append("=")
				.append(versionName + "");
		builder.append("; ");
		builder.append("VersionCode").append("=")
				.append(versionCode + "");
		builder.append("; ");
		appInfo = builder.toString();
		headers.put("APP-INFO", builder.toString());
		headers.put("Connection", "close");

	}

	/**
	 * Returns a new map each call, holding only the APP-INFO text built by the last attachHeaders
	 * call.
	 */
	public static Map<String, String> getHeaders() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("app-info", appInfo);
		return map;
	}

	public RequestQueue getRequestQueue() {
		return VolleyHelper.getInstance(this).getRequestQueue();
	}

	public void long2ShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 接口返回失败时取出失败信息，成功时返回null
	 */
	public static String getFailureInfoFromJSONObject(JSONObject response) {
		// optInt yields 0 and optString yields "" when the key is absent, so a response without
		// code is compared as 0.
		if (response.optInt("code") == ApiCodes.SUCCESS) {
			return null;
		}
		return response.optString("message");
	}

	public boolean isLoggedIn() {
		String cookie = prefs.getString(SESSION_COOKIE_NAME, "");
		return cookie.length() > 0;
	}

	/**
	 * 提示用户登录已过期，移除推送别名并退出登录
	 */
	public void onSessionExpired() {

		MainActivity c = null;
		if (activityStack.size() > 0) {

			// Takes the most recently added activity and casts it, so the top of the stack must be
			// a MainActivity here.
			c = (MainActivity) activityStack.get(activityStack.size() - 1);

		}

		Toast.makeText(c, "用户过期,请重新登录", Toast.LENGTH_LONG).show();

		PushAgent mPushAgent = PushAgent.getInstance(this);
		try {
			// The alias is removed for the stored user's uid under the alias type "SHUASHUA"; any
			// failure is printed and logout still proceeds.
			mPushAgent.removeAlias(PreferenceStore.getUserInfo(
					getApplicationContext()).getUid(), "SHUASHUA");
		} catch (Exception e) {
			e.printStackTrace();
		}

		PreferenceStore.logout(c);
		YUILogUtil.error("restartAPPrestartAPPrestartAPP--------------",
				"restartAPP!!!!");
	}

	/**
	 * Blocks the calling thread for one second, then schedules MainActivity through the alarm
	 * service to start one second after the current wall-clock time.
	 */
	public static void restartApp() {
		int delayTime = 1 * 1000;
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		Intent intent = new Intent(getInstance(), MainActivity.class);
		PendingIntent restartIntent = PendingIntent.getActivity(getInstance(),
				0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		AlarmManager mgr = (AlarmManager) getInstance().getSystemService(
				Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC,
				System.currentTimeMillis() + delayTime, restartIntent); // 1秒钟后重启应用
	}

	/**
	 * 自定义消息消息的回调方法 自定义通知栏样式的回调方法
	 */
	private void initPush() {

		// Registers message, click, register and unregister handlers, each built with this
		// application; the two callbacks are also kept in static fields.
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setNotificationPlaySound(2);
		PushMessageHandler pushMessageHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(pushMessageHandler);
		PushClickHandler pushClickHandler = new PushClickHandler(this);
		pushAgent.setNotificationClickHandler(pushClickHandler);
		registerCallback = new PushRegisterCallback(this);
		pushAgent.setRegisterCallback(registerCallback);
		unregisterCallback = new PushUnregisterCallback(this);
		pushAgent.setUnregisterCallback(unregisterCallback);

	}

	// 从url的w=、h=参数解析图片的宽和高
	final int[] parseImageSize(String url) {

		// Returns {width, height}; a null url gives {0, 0}.
		int[] size = new int[2];

		int w = 0;

		int h = 0;

		if (url != null) {
			try {

				// The width is read between "w=" and "&h", the height from "h=" to the end of the
				// string.
				int start = url.indexOf("w=");

				int end = url.indexOf("&h");

				int startH = url.indexOf("h=");

				int width = Integer.parseInt(url.substring(start + 2, end));

				w = 500;

				h = Integer.parseInt(url.substring(startH + 2, url.length()))
						* 500 / width;

				// When every parse succeeds, the result is the raw values, so "w=800&h=600"
				// returns {800, 600}.
				w = Integer.parseInt(url.substring(start + 2, end));

				h = Integer.parseInt(url.substring(startH + 2, url.length()));

			} catch (Exception e) {

				// Reached when "&h" is missing (substring gets index -1), a number fails to parse,
				// or the width is zero.
				if (url != null) {
					w = 750;
					try {

						int start = url.indexOf("w=");

						// Retries with an HTML-escaped separator and scales the height to a width
						// of 500: "w=800&amp;h=600" gives {500, 375}.
						int end = url.indexOf("&amp;h");

						int startH = url.indexOf("h=");

						int width = Integer.parseInt(url.substring(start + 2, end));

						h = Integer.parseInt(url.substring(startH + 2,
								url.length()))
								* 500 / width;
						w = 500;
					} catch (Exception e2) {
						// When both attempts fail, the result is {750, 359}.
						h = 359;

					}

				}
			}

		}

		size[0] = w;

		size[1] = h;

		return size;

	}

	/**
	 * Opens the store page for pkgName through a market URI; any exception, such as no app
	 * handling that URI, is swallowed.
	 */
	public void openMarket(String pkgName, Context ctx) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + pkgName));
			ctx.startActivity(intent);
		} catch (Exception e) {
		}
	}


	/**
	 * Stored values appear in the APP-INFO header built by attachHeaders.
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}


	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
