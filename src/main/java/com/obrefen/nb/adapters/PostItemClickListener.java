/*
 * Sends a tap on a whole post row to the adapter's OnPostClickListener as onPostClick, with the
 * row position captured at bind time.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class PostItemClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final int position;

    /** Constructor. */
    PostItemClickListener(PostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onPostClick(position,v);
        }
    }
}
