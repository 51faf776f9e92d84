/*
 * Sends a click on a link view to the adapter's listener as onLinkClick, passing the URL stored
 * when the listener was built. Nothing happens while no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final PostContentAdapter adapter;
    private final String url;

    /**
     * Constructor.
     */
    LinkClickListener(PostContentAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onLinkClick(url);
        }
    }
}
