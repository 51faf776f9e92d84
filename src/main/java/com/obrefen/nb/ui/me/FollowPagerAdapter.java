/*
 * Pager adapter that reads its pages straight from MyFollowActivity's fragments list, so page
 * count and order always follow that list's current size and contents.
 */
package com.obrefen.nb.ui.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class FollowPagerAdapter extends FragmentStatePagerAdapter {
    final MyFollowActivity activity;

    FollowPagerAdapter(MyFollowActivity myFollowActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = myFollowActivity;
    }

    public int getCount() {
        return activity.fragments.size();
    }

    public Fragment getItem(int i) {
        return activity.fragments.get(i);
    }
}
