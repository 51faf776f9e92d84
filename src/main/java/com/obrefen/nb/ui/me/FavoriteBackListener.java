/*
 * Click listener that hands every tap on its view to the favorites activity's back() method.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

class FavoriteBackListener implements View.OnClickListener {

    final FavoriteArticleActivity activity;

    FavoriteBackListener(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
