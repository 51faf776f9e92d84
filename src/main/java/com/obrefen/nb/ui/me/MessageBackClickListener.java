/*
 * Returns from the message screen when the bound view is clicked, by calling the activity's back
 * method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
    final MyMessageActivity activity;

    MessageBackClickListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onClick(View view) {
        activity.back();
    }
}
