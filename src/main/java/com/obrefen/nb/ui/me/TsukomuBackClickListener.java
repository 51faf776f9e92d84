/*
 * Leaves the Tsukomu screen when the bound view is clicked, by delegating to the activity's back
 * method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class TsukomuBackClickListener implements View.OnClickListener {
    final MyTsukomuActivity activity;

    TsukomuBackClickListener(MyTsukomuActivity myTsukomuActivity) {
        activity = myTsukomuActivity;
    }

    public void onClick(View view) {
        activity.back();
    }
}
