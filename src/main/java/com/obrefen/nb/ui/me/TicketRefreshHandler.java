/*
 * Handler for the ticket screen that reloads tickets on every message it receives, without reading
 * the message contents.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class TicketRefreshHandler extends Handler {
    final MyTicketActivity activity;

    TicketRefreshHandler(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void handleMessage(Message message) {
        activity.reloadTickets();
    }
}
