/*
 * Runs on the dispatcher's background looper and delivers each queued event to its single target
 * plugin.
 */
package com.ut.a.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DispatchHandler extends Handler {

    final EventDispatcher dispatcher;

    DispatchHandler(EventDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 with an Event payload is handled, matching what EventDispatcher posts; other
        // messages are ignored.
        if (msg.what == 1) {
            if (msg.obj instanceof EventDispatcher.Event) {
                EventDispatcher.Event event = (EventDispatcher.Event) msg.obj;
                Plugin plugin = event.getPlugin();
                int type = event.getType();
                Object data = event.getData();
                // Errors from the plugin are swallowed so one failing plugin cannot kill the
                // looper thread and block later events.
                try {
                    if (plugin != null) {
                        plugin.onEvent(type, data);
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

}
