/*
 * Umeng push registration callback tied to the application object; the registration id it receives
 * is discarded.
 */
package com.obrefen.app;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final YUIApplication app;

    PushRegisterCallback(YUIApplication app) {
        this.app = app;
    }

    @Override
    public void onRegistered(String registrationId) {
    }
}
