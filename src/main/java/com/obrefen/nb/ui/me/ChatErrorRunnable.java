/*
 * Runnable that closes the login dialog held by the chat login callback's activity, then shows the
 * stored message as a short toast.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

class ChatErrorRunnable implements Runnable {
    final ChatLoginCallback callback;
    private final String message;

    ChatErrorRunnable(ChatLoginCallback chatLoginCallback, String str) {
        callback = chatLoginCallback;
        message = str;
    }

    public void run() {
        callback.activity.loginDialog.dismiss();
        Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
    }
}
