/*
 * Handles a PromptDialog click by writing a title, content and BitmapDecoder.paths into the
 * activity's draft. It persists the draft under "draftDTO", then dismisses the dialog, hides the
 * keyboard and finishes the activity.
 */
package com.obrefen.nb.ui.post;

import android.app.Dialog;

import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.PromptDialog;

class PostDraftSaveListener implements PromptDialog.OnClickListener {
    final PostActivity activity;
    private final String title;
    private final String content;

    /**
     * Title and content are fixed when the listener is built, so edits made after that and before
     * the click are not saved.
     */
    PostDraftSaveListener(PostActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(Dialog dialog, int which) {
        // With a null draft nothing is saved, but the dialog still closes and the activity still
        // finishes.
        if (this.activity.draft != null) {
            this.activity.draft.setTitle_text(this.title);
            this.activity.draft.setContent_text(this.content);
            this.activity.draft.setImagepaths(BitmapDecoder.paths);
            PreferenceStore.saveObject(this.activity, this.activity.draft, "draftDTO");
        }
        dialog.dismiss();
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}
