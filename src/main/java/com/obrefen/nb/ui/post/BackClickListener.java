/*
 * Click handler that forwards any click on its view to ProductListActivity.back().
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ProductListActivity activity;

    BackClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
