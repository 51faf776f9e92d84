/*
 * Forwards a long press on a comment row, with its captured position, to the comment adapter's
 * listener.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    private final int position;
    final CommentListAdapter adapter;


    ItemLongClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onItemLongClick(position, v);
        }
        // Returns true even with no listener, which consumes the press so no ordinary click
        // follows.
        return true;
    }
}
