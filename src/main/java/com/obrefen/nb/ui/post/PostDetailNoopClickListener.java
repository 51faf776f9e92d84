/*
 * Receives clicks for PostDetailActivity and does nothing with them; the activity reference it
 * keeps is unused.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class PostDetailNoopClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailNoopClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
