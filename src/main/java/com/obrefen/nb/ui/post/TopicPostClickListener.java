/*
 * Handles taps on the topic screen's post button: users who are not logged in go to LoginActivity,
 * while logged-in users open PostActivity with the circle info and topic id, followed by an
 * analytics event.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.obrefen.app.LoginActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class TopicPostClickListener implements OnClickListener {

    final TopicMainFragment_v2 fragment;

    TopicPostClickListener(TopicMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!PreferenceStore.isLoggedIn(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            // Request code 555 identifies this login request when its result returns to the
            // fragment.
            fragment.startActivityForResult(intent, 555);
        } else {
            Intent intent = new Intent(fragment.getActivity(), PostActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("circleInfoDTO", fragment.circleInfo);
            bundle.putString("topic_id", fragment.topicId);
            intent.putExtras(bundle);
            fragment.startActivity(intent);

            // Records a Umeng "Add" event with from=IssuePage after PostActivity is launched.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("from", "IssuePage");
            MobclickAgent.onEvent(fragment.getActivity(), "Add", map);
        }
    }
}
