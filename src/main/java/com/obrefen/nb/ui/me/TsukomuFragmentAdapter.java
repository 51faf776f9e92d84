/*
 * Pages through the fragments held in the owning fragment's list. The count and the items are read
 * from that list on every call, so changes to the list must be followed by notifyDataSetChanged.
 */
package com.obrefen.nb.ui.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

 class TsukomuFragmentAdapter extends FragmentStatePagerAdapter {
	final MyTsukomuFragment fragment;

	TsukomuFragmentAdapter(MyTsukomuFragment fragment,
			FragmentManager manager) {
		super(manager);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return this.fragment.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragment.fragments.get(position);
	}
}
