/*
 * Runs on the Timer's thread and forwards each tick as a what 3 message to the activity's
 * updateHandler, so the follow-up work runs on that handler's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class ChickenPeopleTimerTask extends TimerTask {
    final ChickenPeopleActivity activity;

    ChickenPeopleTimerTask(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 3;
        activity.updateHandler.sendMessage(msg);
    }
}
