/*
 * Click handler for the second header tab of ArticleActivity. When the first adapter is selected,
 * it switches pagingHelper to adapter 1 and restyles both the header and the footer tab strips, so
 * the second tab shows as active in each.
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.view.View;

class HeadTab2ClickListener implements View.OnClickListener {
    final ArticleActivity activity;

    HeadTab2ClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // If any index other than 0 is already selected, the click does nothing, so repeated
        // clicks do not run the switch and the restyling again.
        if (activity.pagingHelper.getSelectedIndex() == 0) {
            activity.pagingHelper.switchToAdapter(1);
            activity.headTabLeftLine.setVisibility(View.GONE);
            activity.footerTabLeftLine.setVisibility(View.GONE);
            activity.headTabRightLine.setVisibility(View.VISIBLE);
            activity.footerTabRightLine.setVisibility(View.VISIBLE);
            activity.headTab1Title.setTextColor(activity.getResources().getColor(R.color.color_broke_tab_normal));
            activity.footerTab1Title.setTextColor(activity.getResources().getColor(R.color.color_broke_tab_normal));
            activity.headTab2Title.setTextColor(activity.getResources().getColor(R.color.color_broke_from_group));
            activity.footerTab2Title.setTextColor(activity.getResources().getColor(R.color.color_broke_from_group));
        }
    }
}
