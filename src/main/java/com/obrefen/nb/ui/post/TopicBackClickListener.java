/*
 * Finishes the host activity when the topic screen's back control is tapped; needs the fragment to
 * still be attached.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.view.View.OnClickListener;

class TopicBackClickListener implements OnClickListener {

    final TopicMainFragment_v2 fragment;

    TopicBackClickListener(TopicMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
