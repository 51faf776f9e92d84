/*
 * Leaves the notification screen on a click of the bound view by delegating to the activity's back
 * method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class NotificationBackClickListener implements View.OnClickListener {
    final MyRealNotificationActivity activity;

    NotificationBackClickListener(MyRealNotificationActivity myRealNotificationActivity) {
        activity = myRealNotificationActivity;
    }

    public void onClick(View view) {
        activity.back();
    }
}
