/*
 * Click listener that hands every tap on its view to the contribute activity's back() method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class ContributeBackListener implements View.OnClickListener {

    final ContributeActivity activity;

    ContributeBackListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
