/*
 * Hosts one TopicMainFragment_v2 in the container of the shared activity_rank layout and passes it
 * the launching intent's extras as arguments. The activity loads no data and registers no
 * listeners of its own.
 */
package com.obrefen.nb.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.ui.post.TopicMainFragment_v2;

public class IssueMainActivity extends BaseLoginActivity {

    private TopicMainFragment_v2 topicFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initViews() {
        // If the fragment manager already holds a fragment in the container, as after the activity
        // is recreated, that fragment is reused and no second copy is added.
        topicFragment = (TopicMainFragment_v2) getSupportFragmentManager().findFragmentById(R.id.container);
        if (topicFragment != null) {
            return;
        }
        topicFragment = new TopicMainFragment_v2();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        topicFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.container, topicFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

}
