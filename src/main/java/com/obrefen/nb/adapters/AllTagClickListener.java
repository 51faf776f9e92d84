/*
 * Click handler that opens the all-tags screen using the discover adapter's activity, then logs an
 * "AllLabelClick" analytics event through MobclickAgent.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.ui.label.AllTagActivity;
import com.umeng.analytics.MobclickAgent;

class AllTagClickListener implements View.OnClickListener{

    /**
     * The enclosing adapter, whose activity is both the launch context and the analytics context.
     */
    final DiscoverAdapter outer;

    AllTagClickListener(DiscoverAdapter outer) {
        this.outer = outer;

    }

    @Override
    public void onClick(View arg0) {

        Intent intent = new Intent(outer.activity, AllTagActivity.class);
        outer.activity.startActivity(intent);
        MobclickAgent.onEvent(outer.activity, "AllLabelClick");
    }
}
