/*
 * Shows a CaptureLvFragment in the rank layout's container, passing the launch intent's extras as
 * the fragment's arguments.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.ui.post.CaptureLvFragment;

public class ExperienceActivity extends BaseLoginActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initViews() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
        // If the fragment manager restored a CaptureLvFragment after recreation, it is reused and
        // nothing is added, so the container never holds two copies; any other fragment found
        // there is not reused, and a new one is added beside it.
        if (restored instanceof CaptureLvFragment) {
            captureFragment = (CaptureLvFragment) restored;
            return;
        }
        captureFragment = new CaptureLvFragment();
        Intent newIntent = getIntent();
        captureFragment.setArguments(newIntent.getExtras());
        FragmentManager supportFragMan = getSupportFragmentManager();
        FragmentTransaction fragTransaction = 
                supportFragMan.beginTransaction();
        Fragment fragment = captureFragment;
        fragTransaction.add(R.id.container, fragment);
        fragTransaction.commit();
    }

    @Override
    protected void initData() {
        
    }

    private CaptureLvFragment captureFragment;

    @Override
    protected void initListeners() {
        
    }
}
