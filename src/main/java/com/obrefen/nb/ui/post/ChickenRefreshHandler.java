/*
 * Handler that calls ChickenPeopleActivity.initPage() for every message it receives, whatever its
 * what code.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class ChickenRefreshHandler extends Handler {
    final ChickenPeopleActivity activity;

    ChickenRefreshHandler(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.initPage();
    }
}
