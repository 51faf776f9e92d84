/*
 * Public entry point that forwards configuration and flushing to the shared upload manager and
 * plugin registration to the event dispatcher. The single instance is created lazily under the
 * class lock.
 */
package com.ut.a.api;

import com.ut.a.async.EventDispatcher;
import com.ut.sdk.internal.upload.UploadManager;

import java.util.Map;

public class AnalyticsApi {

	private static AnalyticsApi instance = null;

	public static final String DEBUG_API_URL_KEY = "debug_api_url";

	public static final String DEBUG_KEY_KEY = "debug_key";

	public static synchronized AnalyticsApi getInstance() {
		if (instance == null) {
			instance = new AnalyticsApi();
		}

		return instance;
	}

	/**
	 * update config
	 */
	public void updateConfig(Map<String, String> config) {
		UploadManager.getInstance().updateConfig(config);
	}

	public void init() {

	}

	/**
	 * register plugin for asynchronous dispatch
	 */
	public void registerPlugin(final EventPlugin plugin) {
		// Always registers asynchronously, so this plugin's events, except type 1, reach it on the
		// dispatcher's background thread rather than the caller's.
		EventDispatcher.getInstance().register(plugin, true);
	}

	/**
	 * unregister plugin
	 */
	public void unregisterPlugin(final EventPlugin plugin) {
		EventDispatcher.getInstance().unregister(plugin);
	}

	/**
	 * flush
	 */
	public void flush() {
		UploadManager.getInstance().flush();
	}

}
