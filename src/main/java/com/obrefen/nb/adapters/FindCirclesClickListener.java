/*
 * Click handler that launches the circle discovery screen from the discover adapter's activity and
 * records a "FindingCirclesClick" analytics event whose "from" attribute is Discover.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.ui.post.DiscoverCircleActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class FindCirclesClickListener implements View.OnClickListener{

    final DiscoverAdapter outer;

    FindCirclesClickListener(DiscoverAdapter outer) {
        this.outer = outer;

    }

    @Override
    public void onClick(View arg0) {

        Intent intent = new Intent(outer.activity, DiscoverCircleActivity.class);
        outer.activity.startActivity(intent);
        // Each click builds a fresh attribute map, so no state carries over between clicks.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", "Discover");
        MobclickAgent.onEvent(outer.activity, "FindingCirclesClick", map);
    }
}
