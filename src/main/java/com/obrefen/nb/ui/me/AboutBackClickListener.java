/*
 * Closes the About screen when the bound view is clicked, by delegating to the activity's back
 * method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    public void onClick(View view) {
        activity.back();
    }
}
