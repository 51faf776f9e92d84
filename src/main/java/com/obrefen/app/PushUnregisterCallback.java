/*
 * Umeng push unregistration callback tied to the application object; the unregister result it
 * receives is ignored.
 */
package com.obrefen.app;

import com.umeng.message.IUmengUnregisterCallback;

class PushUnregisterCallback implements IUmengUnregisterCallback {
    final YUIApplication app;

    PushUnregisterCallback(YUIApplication app) {
        this.app = app;
    }

    @Override
    public void onUnregistered(String arg0) {
    }
}
