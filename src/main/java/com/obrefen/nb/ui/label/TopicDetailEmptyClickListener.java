/*
 * Click listener for TopicDetailActivity whose onClick does nothing, so a view it is set on
 * ignores clicks.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

class TopicDetailEmptyClickListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    TopicDetailEmptyClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Swallows the click without any action.
    }
}
