/*
 * Forwards each click on the view it is set on to the owning AllTopicActivity's back method; it
 * keeps no state itself.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

class AllTopicBackClickListener implements View.OnClickListener {

    final AllTopicActivity activity;

    AllTopicBackClickListener(AllTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.back();
    }
}
