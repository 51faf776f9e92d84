/*
 * Another click listener for the ticket screen; it likewise leaves the screen through the
 * activity's back method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class TicketNavBackListener implements View.OnClickListener {
    final MyTicketActivity activity;

    TicketNavBackListener(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void onClick(View view) {
        activity.back();
    }
}
