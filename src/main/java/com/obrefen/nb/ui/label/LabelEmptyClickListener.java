/*
 * Click listener for LabelFragment whose onClick does nothing, so a view it is set on ignores
 * clicks.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

class LabelEmptyClickListener implements View.OnClickListener {

    final LabelFragment fragment;

    LabelEmptyClickListener(LabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Swallows the click without any action.
    }
}
