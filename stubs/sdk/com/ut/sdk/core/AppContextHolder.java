// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): its app-lifecycle plugin, which
// handles no events.
package com.ut.sdk.core;

import com.ut.a.async.Plugin;

public class AppContextHolder {

	private static final AppContextHolder INSTANCE = new AppContextHolder();

	private final Plugin plugin = new Plugin() {
		@Override
		public void onEvent(int type, Object data) {
		}

		@Override
		public int[] getEventTypes() {
			return new int[0];
		}
	};

	public static AppContextHolder getInstance() {
		return INSTANCE;
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
