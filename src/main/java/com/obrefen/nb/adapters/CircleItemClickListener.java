/*
 * Item-click handler for the discover screen's circle list. The clicked position selects a circle
 * from the adapter's circles list, which is passed as a parcelable extra to the circle main
 * screen, and then a "CirclePageClick" event with "from" set to Discover is logged.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.ui.post.CircleMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class CircleItemClickListener implements AdapterView.OnItemClickListener{

    final DiscoverAdapter outer;

    CircleItemClickListener(DiscoverAdapter outer) {
        this.outer = outer;

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

        Intent intent = new Intent(outer.activity, CircleMainActivity.class);

        Bundle b = new Bundle();
        // pos indexes outer.circles directly, so the AdapterView's items must be in the same order
        // as circles.
        b.putParcelable("circleInfoDTO", outer.circles.get(pos));
        intent.putExtras(b);

        outer.activity.startActivity(intent);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", "Discover");
        MobclickAgent.onEvent(outer.activity, "CirclePageClick", map);
    }
}
