/*
 * Singleton facade that forwards the log channel and debug switches to the log control, plugin
 * registration to the event dispatcher, and HTTP requests to the request helper. initContext
 * chooses how the context holder's plugin is handled based on the platform API level.
 */
package com.ut.a.api.facade;

import android.os.Build;

import com.ut.a.api.EventPlugin;
import com.ut.a.async.EventDispatcher;
import com.ut.sdk.log.LogControl;
import com.ut.sdk.core.AppContextHolder;
import com.ut.sdk.internal.lifecycle.AppInitializer;
import com.ut.sdk.internal.http.HttpRequest2;

import java.util.Map;

public class ApiFacade {

    private static ApiFacade instance = null;

    private ApiFacade() {
    }

    public static synchronized ApiFacade getInstance() {
        if (instance == null) {
            instance = new ApiFacade();
        }
        return instance;
    }

    /**
     * @param channel
     */
    public void setChannel(String channel) {
        LogControl.setChannel(channel);
    }

    public void enableDebug() {
        LogControl.enableDebug(true);
    }

    public void disableDebug() {
        LogControl.disableDebug(true);
    }

    /**
     * @param plugin
     * @param async
     */
    public void registerPlugin(final EventPlugin plugin, final boolean async) {
        // Unlike AnalyticsApi, the caller picks the mode; passing false makes the dispatcher call
        // the plugin directly on the thread that dispatches.
        EventDispatcher.getInstance().register(plugin, async);
    }

    /**
     * @param plugin
     */
    public void unregisterPlugin(final EventPlugin plugin) {
        EventDispatcher.getInstance().unregister(plugin);
    }

    /**
     * @param url
     * @param headerMap
     * @param bodyDataMap
     * @throws Exception
     */
    public String sendRequest(String url, Map<String, Object> headerMap, Map<String, Object> bodyDataMap) throws Exception {
        // Any exception from the request helper reaches the caller unchanged.
        return HttpRequest2.sendRequest(url, headerMap, bodyDataMap);
    }

    public void initContext() {
        // From API level 14 the plugin goes to the lifecycle initializer; below it the plugin is
        // removed from the event dispatcher instead.
        if (Build.VERSION.SDK_INT < 14) {
            EventDispatcher.getInstance().unregister(AppContextHolder.getInstance().getPlugin());
        } else {
            AppInitializer.register(AppContextHolder.getInstance().getPlugin());
        }
    }
}
