/*
 * Click handler that hides TopicDetailActivity's topic hint layout by setting it to GONE, which
 * also removes it from the layout.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

class TopicDetailHideListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    TopicDetailHideListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.topicHintLayout.setVisibility(View.GONE);
    }
}
