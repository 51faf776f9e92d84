/*
 * Abstract base for plugins exposed to callers, adding two integer flag constants.
 */
package com.ut.a.api;

import com.ut.a.async.Plugin;

public abstract class EventPlugin extends Plugin {

	public static final int FLAG_ALL = 1 << 16;
	public static final int FLAG_EVENT_TYPE = 5;

}
