/*
 * Click handler for the "more" control in the followed-topic view. It opens the screen listing all
 * topics and passes no extras.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.ui.label.AllTopicActivity;

class FollowedTopicMoreListener implements View.OnClickListener {
    final FollowedTopicFragment fragment;

    FollowedTopicMoreListener(FollowedTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent allTopicIntent = new Intent(fragment.getActivity(), AllTopicActivity.class);
        fragment.getActivity().startActivity(allTopicIntent);
    }
}
