/*
 * Forwards an avatar click in a comment row to the comment adapter's listener, with the row
 * position fixed when this listener was created.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class ItemAvatarClickListener implements View.OnClickListener {
    private final int position;
    final CommentListAdapter adapter;


    ItemAvatarClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onItemAvatarClick(position, v);
        }
    }
}
