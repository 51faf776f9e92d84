/*
 * Starts HotUserListActivity from PostFragment with no extras and without waiting for a result.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;

// 推荐用户的“更多”：热门用户列表
class MoreHotUsersClickListener implements View.OnClickListener {

	final PostFragment fragment;

	MoreHotUsersClickListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), HotUserListActivity.class));
	}
}
