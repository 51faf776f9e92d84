/*
 * Closes the ticket screen when the bound view is clicked, by calling the activity's back method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class TicketBackClickListener implements View.OnClickListener {
    final MyTicketActivity activity;

    TicketBackClickListener(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void onClick(View view) {
        activity.back();
    }
}
