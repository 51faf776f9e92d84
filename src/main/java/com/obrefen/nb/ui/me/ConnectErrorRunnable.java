/*
 * Runnable that dismisses the activity's login dialog, then toasts the connect-failure string
 * resource followed by the Volley error's message.
 */
package com.obrefen.nb.ui.me;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obrefen.app.R;

class ConnectErrorRunnable implements Runnable {
    final MessageVolleyErrorListener listener;
    private final VolleyError error;

    ConnectErrorRunnable(MessageVolleyErrorListener messageVolleyErrorListener, VolleyError volleyError) {
        listener = messageVolleyErrorListener;
        error = volleyError;
    }

    public void run() {
        listener.activity.loginDialog.dismiss();
        // The message is appended right after the resource text with no separator, and a null
        // message appends the word null.
        Toast.makeText(listener.activity, new StringBuilder(String.valueOf(listener.activity.getResources().getString(R.string.is_cononecting_failure))).append(error.getMessage()).toString(), Toast.LENGTH_SHORT).show();
    }
}
