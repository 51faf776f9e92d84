/*
 * Builds a new fragment for the tab whose view id is given, so each call returns a fresh instance
 * instead of reusing one.
 */
package com.obrefen.nb.ui;

import android.support.v4.app.Fragment;

import com.obrefen.app.R;
import com.obrefen.nb.ui.main.RecommendedFragment;
import com.obrefen.nb.ui.me.MeFragment;
import com.obrefen.nb.ui.post.BrokeMainFragment_v2;
import com.obrefen.nb.ui.post.ShopFragment;

public class TabFragmentFactory {

	public static Fragment createFragment(int resId) {
		Fragment fragment = null;
		switch (resId) {
		case R.id.recommended_tab:
			fragment = new RecommendedFragment();
			break;
		case R.id.post_tab:
			fragment = new BrokeMainFragment_v2();
			break;
		case R.id.label_tab:
			fragment = new ShopFragment();
			break;
		case R.id.me_tab:
			fragment = new MeFragment();
			break;
		// Any other id leaves fragment null, so callers get null back and must check for it.
		default:
			break;
		}

		return fragment;
	}
}
