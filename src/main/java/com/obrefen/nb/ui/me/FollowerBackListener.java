/*
 * Click handler that delegates straight to the follower activity's back method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class FollowerBackListener implements View.OnClickListener {
    final FollowerActivity activity;

    FollowerBackListener(FollowerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.back();
    }
}
