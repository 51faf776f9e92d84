/*
 * Timer task that, each time it runs, asks the ticket screen's scrollHandler to process a message
 * whose what is set to 3.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class TicketBlinkTask extends TimerTask {
    final MyTicketActivity activity;

    TicketBlinkTask(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void run() {
        Message message = new Message();
        message.what = 3;
        // A TimerTask runs on the timer's own thread, so the work is handed to the handler rather
        // than done here.
        activity.scrollHandler.sendMessage(message);
    }
}
