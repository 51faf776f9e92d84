/*
 * Routes typed events to registered plugins, calling each matching plugin either directly on the
 * caller's thread or through a background handler thread that starts on the first dispatch.
 * Register, unregister and dispatch are synchronized on the singleton, so the plugin lists never
 * change during the dispatch loop.
 */
package com.ut.a.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

public class EventDispatcher {

    /**
     * One delivery for the background thread: type, payload and a single target plugin, so each
     * matching plugin gets its own message.
     */
    static class Event {
        private int type = 0;
        private Object data = null;
        private Plugin plugin = null;

        private Event() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Plugin getPlugin() {
            return plugin;
        }

        public void setPlugin(Plugin plugin) {
            this.plugin = plugin;
        }
    }

    private static EventDispatcher instance = new EventDispatcher();
    private HandlerThread thread = null;
    private Handler handler = null;

    /**
     * Plugins called directly during dispatch; every entry is also in plugins, since register adds
     * to both and unregister removes from both.
     */
    private List<Plugin> syncPlugins = new LinkedList<Plugin>();
    private List<Plugin> plugins = new LinkedList<Plugin>();

    private EventDispatcher() {

    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    /**
     * getLooper blocks until the new thread has prepared its looper, so the handler is bound to a
     * running loop before any message is sent.
     */
    private void startThread() {
        thread = new HandlerThread("UT-PLUGIN-ASYNC");
        thread.start();
        handler = new DispatchHandler(this, thread.getLooper());
    }

    public synchronized void register(Plugin plugin, boolean async) {
        // Duplicates are ignored, so registering again does not switch a plugin's mode; unregister
        // it first.
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
            if (!async) {
                syncPlugins.add(plugin);
            }
        }
    }

    public synchronized void unregister(Plugin plugin) {
        if (plugin != null && plugins.contains(plugin)) {
            plugins.remove(plugin);
        }

        if (syncPlugins != null && syncPlugins.contains(plugin)) {
            syncPlugins.remove(plugin);
        }
    }

    private boolean containsType(int type, int[] types) {
        boolean flag = false;
        if (types != null) {
            for (int iType : types) {
                if (iType == type) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Returns true when any plugin was called without throwing or had a message queued. Example:
     * with one async plugin listening for {2,3}, dispatch(3, x) queues one message and returns
     * true, while dispatch(4, x) returns false.
     */
    public synchronized boolean dispatch(int type, Object data) {
        if (handler == null) {
            startThread();
        }

        boolean flag = false;
        if (plugins.size() > 0) {
            for (Plugin plugin : plugins) {
                int[] eventTypes = plugin.getEventTypes();
                if (eventTypes != null && containsType(type, eventTypes)) {
                    // type 1 and synchronously registered plugins run on the caller's thread
                    if (type == 1 || (syncPlugins != null && syncPlugins.contains(plugin))) {
                        try {
                            plugin.onEvent(type, data);
                            flag = true;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        Event event = new Event();
                        event.setType(type);
                        event.setData(data);
                        event.setPlugin(plugin);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = event;
                        handler.sendMessage(msg);
                        flag = true;
                    }
                }

            }
        }
        return flag;
    }
}
