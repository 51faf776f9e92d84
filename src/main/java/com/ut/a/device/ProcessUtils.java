/*
 * Finds the current process name by matching its pid against the running app processes from
 * ActivityManager, returning null for a null context, missing service, no match or any exception.
 */
package com.ut.a.device;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
	
	public static String getCurrentProcessName(Context context) {
		try {
			if (context == null){
				return null;
			}

			int pid = android.os.Process.myPid();

			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			
			if(manager == null){
				return null;
			}
			for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
				if (processInfo.pid == pid) {
					return processInfo.processName;
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}

	}
}
