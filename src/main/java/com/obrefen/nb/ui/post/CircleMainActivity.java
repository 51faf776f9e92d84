/*
 * Hosts CircleMainFragment_v2 in the container view and passes the launching intent's extras on as
 * the fragment's arguments, so the fragment can read the circle it shows.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

@SuppressWarnings("unused")
public class CircleMainActivity extends BaseLoginActivity {

    private CircleMainFragment_v2 mainFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circlemain;
    }

    @Override
    protected void initViews() {
        mainFragment = (CircleMainFragment_v2) getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment already in the container, such as one restored after recreation, is kept, so
        // a second copy is not added on top of it.
        if (mainFragment != null) {
            return;
        }
        mainFragment = new CircleMainFragment_v2();
        Intent intent = getIntent();
        mainFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
