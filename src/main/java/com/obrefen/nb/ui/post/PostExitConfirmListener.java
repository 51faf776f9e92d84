/*
 * Handles a PromptDialog click by dismissing the dialog, hiding the keyboard and finishing
 * PostActivity, and it saves nothing.
 */
package com.obrefen.nb.ui.post;

import android.app.Dialog;

import com.obrefen.nb.view.PromptDialog;

class PostExitConfirmListener implements PromptDialog.OnClickListener {
    final PostActivity activity;

    PostExitConfirmListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int which) {
        dialog.dismiss();
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}
