package com.obrefen.nb.ui.label;

import android.view.View;

class TopicDetailHideListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    TopicDetailHideListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TopicDetailActivity activity1 = this.activity;
        activity1.topicHintLayout.setVisibility(View.GONE);
    }
}
