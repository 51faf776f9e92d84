/*
 * Opens the user contract screen from the About screen when the bound view is clicked.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;

class AboutUserContractClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutUserContractClickListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    public void onClick(View view) {
        // The About activity serves as the Context for this explicit Intent, so the contract
        // screen starts on top of it.
        activity.startActivity(new Intent(activity, UserContractActivity.class));
    }
}
