/*
 * Handles taps on a followed-topic row. It opens the topic detail screen with the topic's name,
 * special_id and style, then sends a "TopicClick" analytics event.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class FollowedTopicItemClickListener implements AdapterView.OnItemClickListener {
    final FollowedTopicFragment fragment;

    FollowedTopicItemClickListener(FollowedTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent topicIntent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
        // The position i indexes topics directly, with no header offset.
        topicIntent.putExtra("name", fragment.topics.get(i).getName());
        topicIntent.putExtra("special_id", fragment.topics.get(i).getSpecial_id());
        topicIntent.putExtra("style", fragment.topics.get(i).getStyle());
        fragment.getActivity().startActivity(topicIntent);
        HashMap<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("name", fragment.topics.get(i).getName());
        paraMap.put("special_id", fragment.topics.get(i).getSpecial_id());
        // The "from" label is always "Followed" for this list.
        paraMap.put("from", "Followed");
        MobclickAgent.onEvent(fragment.getActivity(), "TopicClick", paraMap);
    }
}
