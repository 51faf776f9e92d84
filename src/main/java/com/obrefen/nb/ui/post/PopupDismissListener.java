/*
 * Runs when PostDetailActivity's edit popup closes: it finds the message EditText inside the
 * popup, clears its focus and hides the soft keyboard through the activity's InputMethodManager.
 */
package com.obrefen.nb.ui.post;

import android.widget.PopupWindow;

import com.obrefen.app.R;
import com.obrefen.nb.view.PasteEditText;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PostDetailActivity activity;
    PopupDismissListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onDismiss() {
        PostDetailActivity activity = this.activity;
        PasteEditText editText = (PasteEditText) activity.editPopup.getContentView().findViewById(R.id.et_sendmessage);
        // findViewById returns null when the layout has no such view, and in that case nothing is
        // done.
        if (editText != null) {
            editText.clearFocus();
            activity.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
