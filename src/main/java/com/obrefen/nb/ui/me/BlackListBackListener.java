/*
 * Click listener that hands every tap on its view to the blacklist activity's back() method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class BlackListBackListener implements View.OnClickListener{

    final BlackListActivity activity;

    BlackListBackListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
