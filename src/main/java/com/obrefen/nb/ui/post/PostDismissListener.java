/*
 * Logs an error-level message whenever a dialog it is registered on is dismissed; it stores the
 * PostActivity reference but never reads it.
 */
package com.obrefen.nb.ui.post;

import android.content.DialogInterface;

import com.obrefen.nb.utils.YUILogUtil;

class PostDismissListener implements DialogInterface.OnDismissListener {
    final PostActivity activity;

    PostDismissListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        YUILogUtil.error("dismiss----------------", "xxxxxxxxxxxxxxxxxxx");
    }
}
