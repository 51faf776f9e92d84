/*
 * Click handler for the "more" control in the followed-tag view. It opens the screen listing all
 * tags and passes no extras.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.ui.label.AllTagActivity;

class FollowedTagMoreListener implements View.OnClickListener {
    final FollowedTagFragment fragment;

    FollowedTagMoreListener(FollowedTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent allTagIntent = new Intent(fragment.getActivity(), AllTagActivity.class);
        fragment.getActivity().startActivity(allTagIntent);
    }
}
