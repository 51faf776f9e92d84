// Stand-in for Alibaba Baichuan trade (not served by any registry here): the app's string of that name, or the name.
package com.alibaba.sdk.android.util;

import android.content.Context;

import com.alibaba.sdk.android.AlibabaSDK;

public class ResourceUtils {

	public static String getString(String name) {
		Context context = AlibabaSDK.getContext();
		int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? name : context.getString(id);
	}
}
