package com.obrefen.nb.ui.label;

import android.os.Handler;
import android.os.Message;

class AllTagToggleHandler extends Handler {

    final AllTagActivity activity;

    AllTagToggleHandler(AllTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            if (activity.offset == 0) {
                activity.gifLeft.setVisibility(0);
                activity.gifRight.setVisibility(8);
                activity.offset = 1;
                return;
            }
            activity.gifLeft.setVisibility(8);
            activity.gifRight.setVisibility(0);
            activity.offset = 0;
        }
    }
}
