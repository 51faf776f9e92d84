/*
 * Pager adapter backed directly by MyMoeActivity's fragments list, so getCount and getItem reflect
 * whatever that list holds at the moment the pager asks.
 */
package com.obrefen.nb.ui.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class MoePagerAdapter extends FragmentStatePagerAdapter {
    final MyMoeActivity activity;

    MoePagerAdapter(MyMoeActivity myMoeActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = myMoeActivity;
    }

    public int getCount() {
        return activity.fragments.size();
    }

    public Fragment getItem(int i) {
        return activity.fragments.get(i);
    }
}
