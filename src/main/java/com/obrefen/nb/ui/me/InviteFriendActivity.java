/*
 * Hosts one InviteFragment in R.id.content and passes the intent's extras to it as arguments. It
 * reuses the fragment found by tag after recreation. It also forwards activity results to the
 * social service's SSO handler, so a third-party authorization started from this screen can
 * finish.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.umeng.socialize.sso.UMSsoHandler;

public class InviteFriendActivity extends BaseLoginActivity {
	InviteFragment inviteFragment;
	String fragmentTag = "INVITE_FRAGMENT_TAG";

	@Override
	protected int getLayoutId() {
		// Reuses the follower screen's layout, which provides the R.id.content container.
		return R.layout.activity_follower;
	}

	@Override
	protected void initViews() {
		this.setTopBarWithResId(true, R.string.back, true, R.string.string_invite_chicken, false, R.string.title_register);

		inviteFragment = (InviteFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
		if (inviteFragment == null) {
			inviteFragment = new InviteFragment();
			inviteFragment.setArguments(getIntent().getExtras());
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.content, inviteFragment, fragmentTag);
			ft.commit();
		}

		leftButtonLayout.setOnClickListener(new InviteBackClickListener(this));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ThirdPartyLoginUtil.socialService is a static shared service whose config holds an SSO
		// handler for each request code. If no handler matches, the result gets only the super
		// call.
		UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
