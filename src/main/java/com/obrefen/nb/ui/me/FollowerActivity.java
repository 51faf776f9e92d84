/*
 * Shows a follow list or a fan list by hosting one FollowFragment in the R.id.content container
 * and passing the launching intent's extras to it as arguments. The "type" extra also sets the
 * top-bar title.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

public class FollowerActivity extends BaseLoginActivity {

	FollowFragment followFragment;
	String fragmentTag = "FOLLOWER_FRAGMENT_TAG";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_follower;
	}

	@Override
	protected void initViews() {
		this.setTopBarWithResId(true, R.string.back, true, R.string.title_login, false, R.string.title_register);

		// After the activity is recreated, the fragment manager has already restored the tagged
		// fragment, so adding a new one would stack a duplicate.
		followFragment = (FollowFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
		if (followFragment == null) {
			followFragment = new FollowFragment();
			followFragment.setArguments(getIntent().getExtras());
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.content, followFragment, fragmentTag);
			ft.commit();
		}

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			String type = intent.getExtras().getString("type");
			// Any "type" other than "followlist" gets the fan-list title.
			if (type.equals("followlist")) {
				titleText.setText(getString(R.string.title_follow_list));
			}
			else {
				titleText.setText(getString(R.string.title_fan_list));
			}
		}

		leftButtonLayout.setOnClickListener(new FollowerBackListener(this));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

}
