/*
 * Click handler that forwards any click on its view to ProductTagActivity.back().
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class TagBackClickListener implements View.OnClickListener {
    final ProductTagActivity activity;

    TagBackClickListener(ProductTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
