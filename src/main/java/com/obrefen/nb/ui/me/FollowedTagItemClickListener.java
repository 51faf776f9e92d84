/*
 * Handles taps on a followed-tag row. It opens the topic detail screen with the tag's name,
 * special_id and style, then sends a "LabelClick" analytics event.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class FollowedTagItemClickListener implements AdapterView.OnItemClickListener {
    final FollowedTagFragment fragment;

    FollowedTagItemClickListener(FollowedTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent labelIntent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
        // The adapter position i indexes tags directly, with no header offset.
        labelIntent.putExtra("name", fragment.tags.get(i).getName());
        labelIntent.putExtra("special_id", fragment.tags.get(i).getSpecial_id());
        labelIntent.putExtra("style", fragment.tags.get(i).getStyle());
        fragment.getActivity().startActivity(labelIntent);
        HashMap<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("name", fragment.tags.get(i).getName());
        paraMap.put("special_id", fragment.tags.get(i).getSpecial_id());
        // The "from" label is always "Followed" for this list.
        paraMap.put("from", "Followed");
        MobclickAgent.onEvent(fragment.getActivity(), "LabelClick", paraMap);
    }
}
