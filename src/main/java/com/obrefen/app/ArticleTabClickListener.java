/*
 * Click handler for the article tabs that switches the paging helper back to adapter 0 when index
 * 1 is selected, then mirrors that choice on both the head and footer tab bars. A click while
 * index 0 is already selected changes nothing.
 */
package com.obrefen.app;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

class ArticleTabClickListener implements View.OnClickListener {
    final ArticleActivity activity;

    ArticleTabClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (activity.pagingHelper.getSelectedIndex() == 1) {
            if (Build.VERSION.SDK_INT >= 11) {
            }
            activity.pagingHelper.switchToAdapter(0);
            // Head and footer copies are updated together so both tab bars show the left tab as
            // active.
            activity.headTabLeftLine.setVisibility(View.VISIBLE);
            activity.footerTabLeftLine.setVisibility(View.VISIBLE);
            activity.headTabRightLine.setVisibility(View.GONE);
            activity.footerTabRightLine.setVisibility(View.GONE);
            // Left titles take the from-group colour and right titles the normal colour, which
            // marks the left tab as selected.
            activity.headTab1Title.setTextColor(activity.getResources().getColor(R.color.color_broke_from_group));
            activity.footerTab1Title.setTextColor(activity.getResources().getColor(R.color.color_broke_from_group));
            activity.headTab2Title.setTextColor(activity.getResources().getColor(R.color.color_broke_tab_normal));
            activity.footerTab2Title.setTextColor(activity.getResources().getColor(R.color.color_broke_tab_normal));
        }
    }
}
