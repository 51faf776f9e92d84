/*
 * Logs an error-level message when a dialog it is registered on is cancelled; it stores the
 * PostActivity reference but never reads it.
 */
package com.obrefen.nb.ui.post;

import android.content.DialogInterface;

import com.obrefen.nb.utils.YUILogUtil;

class PostCancelListener implements DialogInterface.OnCancelListener {
    final PostActivity activity;

    PostCancelListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        YUILogUtil.error("onCancel----------------", "xxxxxxxxxxxxxxxxxxx");
    }
}
