/*
 * Click handler that calls ChickenPeopleActivity.back() and leaves the exit behaviour to the
 * activity.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class ChickenPeopleBackListener implements View.OnClickListener {
    final ChickenPeopleActivity activity;

    ChickenPeopleBackListener(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
