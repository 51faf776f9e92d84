/*
 * Sends a tap on a post's "from" label to the adapter's OnPostClickListener as onFromClick, with
 * the row position captured at bind time.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class PostFromClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final int position;

    /** Constructor. */
    PostFromClickListener(PostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onFromClick(position,v);
        }
    }
}
