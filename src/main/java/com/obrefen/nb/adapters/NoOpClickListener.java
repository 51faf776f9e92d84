/*
 * A click listener for TagListAdapter whose onClick does nothing.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TagListAdapter owner;

    NoOpClickListener(TagListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {}
}
