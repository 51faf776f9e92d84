/*
 * Handles clicks on the second tab, mirroring the first-tab handler. When the first list is
 * showing, it switches the loader to adapter 1 and moves the underline and highlight color to tab
 * two in both header and tab bar.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.obrefen.app.R;

class BrokeSecondTabClickListener implements View.OnClickListener {
    final BrokeMainFragment_v2 fragment;

    BrokeSecondTabClickListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click only acts when index 0 is selected, so a repeated tap on this tab leaves views
        // untouched.
        if (fragment.listLoader.getSelectedIndex() == 0) {
            fragment.listLoader.switchToAdapter(1);

            fragment.headLeftLine.setVisibility(View.GONE);
            fragment.tabLeftLine.setVisibility(View.GONE);

            fragment.headRightLine.setVisibility(View.VISIBLE);
            fragment.tabRightLine.setVisibility(View.VISIBLE);

            // Tab one returns to the normal color in both places, so the two copies stay in step.
            fragment.headTab1Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_tab_normal));
            fragment.tabTab1Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_tab_normal));

            fragment.headTab2Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_from_group));
            fragment.tabTab2Title.setTextColor(fragment.getActivity()
                    .getResources().getColor(R.color.color_broke_from_group));
        }
    }
}
