/*
 * Forwards each click on the view it is set on to the owning AllTagActivity's back method; it
 * keeps no state itself.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

class AllTagBackClickListener implements View.OnClickListener {

    final AllTagActivity activity;

    AllTagBackClickListener(AllTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.back();
    }
}
