/*
 * Click listener tied to a CircleListFragment whose onClick body is empty, so clicks it receives
 * change nothing.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class CircleListClickListener implements View.OnClickListener {
    final CircleListFragment fragment;

    CircleListClickListener(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
