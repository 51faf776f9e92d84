// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): watches no app lifecycle.
package com.ut.sdk.internal.lifecycle;

import com.ut.a.async.Plugin;

public class AppInitializer {

	public static void register(Plugin plugin) {
	}
}
