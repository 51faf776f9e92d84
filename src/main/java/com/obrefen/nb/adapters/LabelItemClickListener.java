/*
 * Item-click handler for one row of tag labels in the discover adapter. The row's position picks a
 * label group from tagLabels, and the clicked pos picks a label within that group. The label's
 * name and special id, plus the group's style, go to the topic detail screen, and a "LabelClick"
 * event is logged with the name, the id and "from" set to Index.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class LabelItemClickListener implements AdapterView.OnItemClickListener{

    final DiscoverAdapter outer;
    private final int position;

    LabelItemClickListener(DiscoverAdapter outer, int position) {
        this.outer = outer;
        this.position  = position;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

        Intent intent = new Intent(outer.activity, TopicDetailActivity.class);

        // The row position is one ahead of the tagLabels index, so row 1 reads tagLabels.get(0); a
        // listener built with position 0 would ask for index -1 and throw.
        intent.putExtra("name", outer.tagLabels.get(position - 1).getLabelDTOs().get(pos).getName());
        intent.putExtra("special_id", outer.tagLabels.get(position - 1).getLabelDTOs().get(pos).getSpecial_id());
        intent.putExtra("style", outer.tagLabels.get(position - 1).getStyle());

        outer.activity.startActivity(intent);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", outer.tagLabels.get(position - 1).getLabelDTOs().get(pos).getName());
        map.put("special_id", outer.tagLabels.get(position - 1).getLabelDTOs().get(pos).getSpecial_id());
        map.put("from", "Index");
        MobclickAgent.onEvent(outer.activity, "LabelClick", map);
    }
}
