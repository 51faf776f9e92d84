/*
 * Opens SearchActivity from the broke main fragment's hosting activity, passing an int extra named
 * type with the value 1.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.ui.main.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final BrokeMainFragment_v2 fragment;

    SearchClickListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putExtra("type", 1);
        fragment.getActivity().startActivity(intent);
    }
}
