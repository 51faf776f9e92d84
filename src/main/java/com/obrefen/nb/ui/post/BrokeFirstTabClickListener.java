/*
 * Handles clicks on the first tab, which appears both in the list header and in a separate tab
 * bar. When the second list is showing, it switches the loader to adapter 0 and restyles both
 * copies of the tabs to match.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.obrefen.app.R;

class BrokeFirstTabClickListener implements View.OnClickListener {
    final BrokeMainFragment_v2 fragment;

    BrokeFirstTabClickListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click only acts when index 1 is selected, so tapping the tab that is already active
        // changes nothing.
        if (fragment.listLoader.getSelectedIndex() == 1) {
            fragment.listLoader.switchToAdapter(0);

            fragment.headLeftLine.setVisibility(View.VISIBLE);
            fragment.tabLeftLine.setVisibility(View.VISIBLE);

            fragment.headRightLine.setVisibility(View.GONE);
            fragment.tabRightLine.setVisibility(View.GONE);

            // Colors are read through getActivity(), so this relies on the fragment still being
            // attached.
            fragment.headTab1Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_from_group));
            fragment.tabTab1Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_from_group));

            fragment.headTab2Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_tab_normal));
            fragment.tabTab2Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_tab_normal));
        }
    }
}
