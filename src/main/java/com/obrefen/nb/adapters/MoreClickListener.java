/*
 * Forwards a click on a category's "more" link to the category adapter's listener, if one is
 * registered, with the row position captured at bind time.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    private final int position;
    final CircleCategoryAdapter adapter;


    MoreClickListener(CircleCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onMoreClick(position, v);
        }
    }
}
