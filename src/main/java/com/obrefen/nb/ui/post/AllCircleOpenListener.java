/*
 * On click, starts DiscoverCircleActivity through the fragment. The fragment must be attached,
 * because the Intent is built from getActivity.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;

class AllCircleOpenListener implements View.OnClickListener {
    final BrokeMainFragment_v2 fragment;

    AllCircleOpenListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), DiscoverCircleActivity.class);
        this.fragment.startActivity(intent);
    }
}
