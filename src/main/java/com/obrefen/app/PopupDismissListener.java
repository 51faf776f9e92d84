/*
 * When the editing popup of ArticleActivity closes, finds its PasteEditText, clears its focus and
 * hides the soft keyboard for that view's window.
 */
package com.obrefen.app;

import android.widget.PopupWindow;

import com.obrefen.nb.view.PasteEditText;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ArticleActivity activity;

    PopupDismissListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PasteEditText editText = (PasteEditText) activity.editPopuWindow.getContentView().findViewById(R.id.et_sendmessage);
        // The lookup returns null if the popup's content holds no view with the id et_sendmessage;
        // in that case nothing is done.
        if (editText != null) {
            editText.clearFocus();
            activity.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
