/*
 * Handler that, on each message whose what is 3, swaps which of MyTicketActivity's two loading
 * views is visible, using frameIndex as a two-state toggle.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TicketBlinkHandler extends Handler {
    final MyTicketActivity activity;

    TicketBlinkHandler(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 3) {
            // frameIndex 0 shows the left view and sets 1; any other value shows the right view
            // and resets to 0.
            if (activity.frameIndex == 0) {
                activity.loadingLeft.setVisibility(View.VISIBLE);
                activity.loadingRight.setVisibility(View.GONE);
                activity.frameIndex = 1;
                return;
            }
            activity.loadingLeft.setVisibility(View.GONE);
            activity.loadingRight.setVisibility(View.VISIBLE);
            activity.frameIndex = 0;
        }
    }
}
