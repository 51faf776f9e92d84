package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class TicketBlinkHandler extends Handler {
    final MyTicketActivity activity;

    TicketBlinkHandler(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 3) {
            if (activity.totalCount == 0) {
                activity.loadingLeft.setVisibility(0);
                activity.loadingRight.setVisibility(8);
                activity.totalCount = 1;
                return;
            }
            activity.loadingLeft.setVisibility(8);
            activity.loadingRight.setVisibility(0);
            activity.totalCount = 0;
        }
    }
}
