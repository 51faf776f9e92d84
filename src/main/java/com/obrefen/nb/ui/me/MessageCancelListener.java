/*
 * When its dialog is cancelled, clears the activity's connecting flag. ChatLoginCallback and
 * MessageVolleyErrorListener check that flag before touching the UI.
 */
package com.obrefen.nb.ui.me;

import android.content.DialogInterface;

class MessageCancelListener implements DialogInterface.OnCancelListener {
    final MyMessageActivity activity;

    MessageCancelListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        activity.connecting = false;
    }
}
