/*
 * Static helpers for version and naming data: the code comes from a string resource, the name from
 * the package manager, and the app name from resources.
 */
package com.obrefen.nb.utils.version;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.obrefen.app.R;

public class VersionUtil {
	
	public static final String UPDATE_TAG = "Update_Apk";
	private static final String  PACKAGE_NAME = "com.obrefen.nb";
	/**
	 * 获取versionCode
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		String verversionCode = context.getResources().getString(R.string.versioncode);
		// Throws NumberFormatException if the versioncode resource is not a plain integer.
		return Integer.parseInt(verversionCode);
	}

	/**
	 * 获取versionName
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		try {
			// Looks up the fixed PACKAGE_NAME, not the context's own package; if that package is
			// not found, the exception is logged and an empty string is returned.
			return context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(UPDATE_TAG, e.getMessage());
		}
		return "";
	}
	
	/**
	 * 获取程序名称
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		String appName = context.getResources().getText(R.string.app_name).toString();
		return appName;
	}
}
